/*
 * Central dispatcher for a table in play. The constructor creates the bet-system and chat
 * components, gives the bet model a reference to InGameModel, and gives InGameModel the chat
 * model. It then registers this controller for every table-related response type.
 * handleNetResponse casts each event to its class and calls the matching InGameModel method.
 * Turn-timer expiry is passed on only on the user's turn. Listeners are removed on destroy, and
 * also as soon as a LEAVE_TABLE response arrives.
 */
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
import com.ralvidor.thkl.net.THK4Protocol;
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
		// The two links point opposite ways: the bet model refers to the game model, while the
		// game model refers to the chat model.
		getModel().setChatSystemModel((ChatSystemModel) chatSystemComponent.getModel());
		
		// Registration comes last, after both components are linked, so no response reaches
		// InGameModel before its chat model is set.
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
		// An exception from a cast or a model handler is logged with the event's class name and
		// not thrown back to the NetworkManager.
		try
		{
			// Some registered types have no case here: ACTION_FOLD, ACTION_CHECK, ACTION_CALL,
			// ACTION_RAISE and ERROR_TABLE_CLOSED. They pass through the switch without any
			// effect.
			switch (netEvent.getResponseType())
			{
				// =========================
				
				case THK4Protocol.QUICK_PLAY:
					// Each case casts to the event class for its type code. A mismatch throws
					// ClassCastException, which the catch below logs.
					getModel().quickPlayResponse((QuickPlayEvent) netEvent);
					break;
					
				// =========================
					
				case THK4Protocol.PLAYERS_AT_TABLE:
					getModel().playersAtTableResponse((PlayersAtTableEvent) netEvent);
					break;
				
				// =========================
					
				case THK4Protocol.DEAL_HAND:
					getModel().dealHandResponse((DealHandEvent) netEvent);
					break;
					
				case THK4Protocol.DEAL_FLOP:
					getModel().dealFlopResponse((DealFlopEvent) netEvent);
					break;
					
				case THK4Protocol.DEAL_TURN:
					getModel().dealTurnResponse((DealTurnEvent) netEvent);
					break;
					
				case THK4Protocol.DEAL_RIVER:
					getModel().dealRiverResponse((DealRiverEvent) netEvent);
					break;
					
				// =========================
					
				case THK4Protocol.DECLARE_WINNER:
					getModel().declareWinnerResponse((DeclareWinnerEvent) netEvent);
					break;
					
				// =========================
					
				case THK4Protocol.ACTIONS_ON:
					getModel().actionOnResponse((ActionOnEvent) netEvent);
					break;
					
				// =========================	

					
				case THK4Protocol.LEAVE_TABLE:
					// Unregistering happens before the model handles the leave, so no further
					// table event reaches this controller while the model leaves the table.
					NetworkManager.getInstance().removeAllEventListener(this);
					getModel().leaveTableResponse();
					break;
				
				// =========================
					
				case THK4Protocol.LAST_PLAYER_ACTION:
					getModel().lastPlayerActionResponse((LastPlayerActionEvent) netEvent);
					break;
					
				// =========================
					
				case THK4Protocol.NEW_HAND:
					getModel().newHandResponse((NewHandEvent) netEvent);
					break;
					
				case THK4Protocol.END_HAND:
					// endHandResponse takes no arguments, so the event object is not passed on.
					getModel().endHandResponse();
					break;
					
				// =========================
					
				case THK4Protocol.SYNC:
					getModel().syncResponse((SyncEvent) netEvent);
					break;
					
				// =========================
					
				case THK4Protocol.SHOWDOWN:
					getModel().showdownResponse((ShowDownEvent) netEvent);
					break;
					
				// =========================
					
				case THK4Protocol.PROVIDE_TABLE:
					getModel().provideTableResponse((ProvideTableEvent) netEvent);
					break;
					
				// =========================
					
				case THK4Protocol.GET_TABLE_INFO:
					getModel().getTableInfoResponse((GetTableInfoEvent) netEvent);
					break;
					
				// =========================
					
				case THK4Protocol.ENABLE_IDLE_STATE:
					// ENABLE_IDLE_STATE marks the user idle and DISABLE_IDLE_STATE clears it.
					getModel().setUserIdleState(true);
					break;
					
				case THK4Protocol.DISABLE_IDLE_STATE:
					getModel().setUserIdleState(false);
					break;
					
				// =========================
					
				case THK4Protocol.REBUY_IN:
					// REBUY_IN and CONFIRM_REBUY_IN are registered at construction, so rebuy
					// replies are handled for as long as this controller stays registered.
					getModel().handleRebuyTableResponse((RebuyEvent) netEvent);
					break;
					
				// =========================
					
				case THK4Protocol.CONFIRM_REBUY_IN:
					getModel().handleRebuyConfirmationResponse((ConfirmRebuyEvent) netEvent);
					break;
					
				// =========================
			}
		}
		catch(Exception e)
		{
			// getSimpleName gives the concrete event class, which shows which handler failed.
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
		// Every type registered below is removed together by removeAllEventListener, whether or
		// not handleNetResponse has a case for it.
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.PROVIDE_TABLE, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.GET_TABLE_INFO, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.PLAYERS_AT_TABLE, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.SYNC, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.REBUY_IN, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.CONFIRM_REBUY_IN, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.QUICK_PLAY, this);
		
		// Request Event Listener
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.ACTIONS_ON, this);
		
		// Interrupt Event Listeners
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.ACTION_FOLD, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.ACTION_CHECK, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.ACTION_CALL, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.ACTION_RAISE, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.ENABLE_IDLE_STATE, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.DISABLE_IDLE_STATE, this);
		
		// Event Listeners - Hand
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.DEAL_RIVER, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.DEAL_TURN, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.DEAL_FLOP, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.NEW_HAND, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.DEAL_HAND, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.LAST_PLAYER_ACTION, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.SHOWDOWN, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.END_HAND, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.DECLARE_WINNER, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.LEAVE_TABLE, this);
		
		// ERROR_TABLE_CLOSED also has no matching case in handleNetResponse.
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.ERROR_TABLE_CLOSED, this);
	}
}
