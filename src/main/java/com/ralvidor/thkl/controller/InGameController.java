package com.ralvidor.thkl.controller;

import android.util.Log;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.listeners.InGameTurnTimerListener;
import com.ralvidor.thkl.model.BetSystemModel;
import com.ralvidor.thkl.model.ChatSystemModel;
import com.ralvidor.thkl.model.InGameModel;
import com.ralvidor.thkl.mvc.BetSystemMVC;
import com.ralvidor.thkl.mvc.ChatSystemMVC;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.ActionOnEvent;
import com.ralvidor.thkl.net.events.ConfirmRebuyEvent;
import com.ralvidor.thkl.net.events.DealFlopEvent;
import com.ralvidor.thkl.net.events.DealHandEvent;
import com.ralvidor.thkl.net.events.DealRiverEvent;
import com.ralvidor.thkl.net.events.DealTurnEvent;
import com.ralvidor.thkl.net.events.DeclareWinnerEvent;
import com.ralvidor.thkl.net.events.GetTableInfoEvent;
import com.ralvidor.thkl.net.events.LastPlayerActionEvent;
import com.ralvidor.thkl.net.events.NetEvent;
import com.ralvidor.thkl.net.events.NewHandEvent;
import com.ralvidor.thkl.net.events.PlayersAtTableEvent;
import com.ralvidor.thkl.net.events.ProvideTableEvent;
import com.ralvidor.thkl.net.events.QuickPlayEvent;
import com.ralvidor.thkl.net.events.RebuyEvent;
import com.ralvidor.thkl.net.events.ShowDownEvent;
import com.ralvidor.thkl.net.events.SyncEvent;
import com.ralvidor.thkl.net.listeners.NetEventListener;
import com.ralvidor.thkl.views.InGameView;
import com.ralvidor.view.MyViewable;

/**
 * Runs the table screen: it connects the bet and chat components and sends each server event type
 * to the game model.
 */
public class InGameController extends Controller implements InGameTurnTimerListener, NetEventListener
{
	// ========================================================
	// Constants
	// ========================================================
	
	private static final String TAG = "InGameController.java";
	
	// ========================================================
	// Constructors
	// ========================================================
	
	public InGameController(Model model, MyViewable view) 
	{
		super(model, view);
		
		// Need a mediator reference for each component
		BetSystemMVC betSystemComponent = new BetSystemMVC();
		((InGameView) view).setBetSystemComponent(betSystemComponent.getComponent());
		((BetSystemModel) betSystemComponent.getModel()).setGameModel(getModel());
		
		ChatSystemMVC chatSystemComponent = new ChatSystemMVC();
		((InGameView) view).setChatSystemComponent(chatSystemComponent.getComponent());
		getModel().setChatsystemModel((ChatSystemModel) chatSystemComponent.getModel());
		
		setupNetEventListeners();
	}

	// ========================================================
	// AOverridables
	// ========================================================
	
	@Override
	public void onDestroy() 
	{
		NetworkManager.getInstance().removeAllEventListener(this);
	}
	
	// ========================================================
	// Overrides
	// ========================================================

	@Override
	public void handleNetResponse(NetEvent netEvent)
	{
		// One bad or mis-cast event is logged and dropped, so it does not break the handling of
		// later events.
		try
		{
			switch (netEvent.getResponseType())
			{
				// =========================
				
				case 10:
					getModel().quickPlayResponse((QuickPlayEvent) netEvent);
					break;
					
				// =========================
					
				case 11:
					getModel().playersAtTableResponse((PlayersAtTableEvent) netEvent);
					break;
				
				// =========================
					
				case 12:
					getModel().dealHandResponse((DealHandEvent) netEvent);
					break;
					
				case 13:
					getModel().dealFlopResponse((DealFlopEvent) netEvent);
					break;
					
				case 14:
					getModel().dealTurnResponse((DealTurnEvent) netEvent);
					break;
					
				case 15:
					getModel().dealRiverResponse((DealRiverEvent) netEvent);
					break;
					
				// =========================
					
				case 16:
					getModel().declareWinnerResponse((DeclareWinnerEvent) netEvent);
					break;
					
				// =========================
					
				case 17:
					getModel().actionOnResponse((ActionOnEvent) netEvent);
					break;
					
				// =========================	

					
				case 20:
					// The listeners are removed before the leave-table handling, so no events for
					// this table arrive afterward.
					NetworkManager.getInstance().removeAllEventListener(this);
					getModel().leaveTableResponse();
					break;
				
				// =========================
					
				case 21:
					getModel().lastPlayerActionResponse((LastPlayerActionEvent) netEvent);
					break;
					
				// =========================
					
				case 22:
					getModel().newHandResponse((NewHandEvent) netEvent);
					break;
					
				case 49:
					getModel().endHandResponse();
					break;
					
				// =========================
					
				case 24:
					getModel().syncResponse((SyncEvent) netEvent);
					break;
					
				// =========================
					
				case 25:
					getModel().showdownResponse((ShowDownEvent) netEvent);
					break;
					
				// =========================
					
				case 40:
					getModel().provideTableResponse((ProvideTableEvent) netEvent);
					break;
					
				// =========================
					
				case 35:
					getModel().getTableInfoResponse((GetTableInfoEvent) netEvent);
					break;
					
				// =========================
					
				case 42:
					// Type 42 marks the user idle and type 41 clears it.
					getModel().setUserIdleState(true);
					break;
					
				case 41:
					getModel().setUserIdleState(false);
					break;
					
				// =========================
					
				case 43:
					getModel().handleRebuyTableResponse((RebuyEvent) netEvent);
					break;
					
				// =========================
					
				case 44:
					getModel().handleRebuyConfirmationResponse((ConfirmRebuyEvent) netEvent);
					break;
					
				// =========================
			}
		}
		catch(Exception e)
		{
			Log.e(TAG, "Error handling parsed response of type " + netEvent.getClass().getSimpleName());
			e.printStackTrace();
		}
	}
	
	private InGameModel getModel()
	{
		return (InGameModel) m_Model;
	}
	
	@Override
	public void onTurnTimerDone() 
	{
		// Only act when it is the user's turn
		if(getModel().getActivePlayer() == getModel().getUserPlayer()) 
			getModel().onUserTurnTimerDone();
	}

	// ========================================================
	// Proprietary Methods
	// ========================================================
	
	private void setupNetEventListeners()
	{
		NetworkManager.getInstance().addEventListener((byte) 40, this);
		NetworkManager.getInstance().addEventListener((byte) 35, this);
		NetworkManager.getInstance().addEventListener((byte) 11, this);
		NetworkManager.getInstance().addEventListener((byte) 24, this);
		NetworkManager.getInstance().addEventListener((byte) 43, this);
		NetworkManager.getInstance().addEventListener((byte) 44, this);
		NetworkManager.getInstance().addEventListener((byte) 10, this);
		
		// Request Event Listener
		NetworkManager.getInstance().addEventListener((byte) 17, this);
		
		// Interrupt Event Listeners
		NetworkManager.getInstance().addEventListener((byte) 18, this);
		NetworkManager.getInstance().addEventListener((byte) 19, this);
		NetworkManager.getInstance().addEventListener((byte) 26, this);
		NetworkManager.getInstance().addEventListener((byte) 27, this);
		NetworkManager.getInstance().addEventListener((byte) 42, this);
		NetworkManager.getInstance().addEventListener((byte) 41, this);
		
		// Event Listeners - Hand
		NetworkManager.getInstance().addEventListener((byte) 15, this);
		NetworkManager.getInstance().addEventListener((byte) 14, this);
		NetworkManager.getInstance().addEventListener((byte) 13, this);
		NetworkManager.getInstance().addEventListener((byte) 22, this);
		NetworkManager.getInstance().addEventListener((byte) 12, this);
		NetworkManager.getInstance().addEventListener((byte) 21, this);
		NetworkManager.getInstance().addEventListener((byte) 25, this);
		NetworkManager.getInstance().addEventListener((byte) 49, this);
		NetworkManager.getInstance().addEventListener((byte) 16, this);
		NetworkManager.getInstance().addEventListener((byte) 20, this);
		
		// The negative literal is a byte whose bits read 132 as an unsigned value.
		NetworkManager.getInstance().addEventListener((byte) -124, this);
	}
}
