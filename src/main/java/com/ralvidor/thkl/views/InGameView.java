package com.ralvidor.thkl.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.R;
import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.listeners.InGameTurnTimerListener;
import com.ralvidor.thkl.model.InGameCard;
import com.ralvidor.thkl.model.InGameModel;
import com.ralvidor.thkl.model.InGamePlayer;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.DisableIdleStateEvent;
import com.ralvidor.thkl.utils.GameUtility;
import com.ralvidor.thkl.utils.InGameTurnTimer;
import com.ralvidor.thkl.views.interfaces.InGameViewInterface;
import com.ralvidor.view.MyComponent;
import com.ralvidor.view.MyView;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class InGameView extends MyView implements InGameViewInterface
{
	
	private static final String TAG = "InGameView";
	
	/* Delay before activating betSystem buttons (in milliseconds) */
	private static final int DELAY_BET_TIME = 1000;

	private boolean m_SkipOnCreation = true;
	
	/* Set from the leave table timer's thread and the network thread */
	private volatile boolean m_DoubleDialogCheck = false;
	
	private MyComponent m_BetSystem, m_ChatSystem;
	
	private DialogFragment m_WaitingForPlayers;
	
	private DialogFragment m_LeavingTable;
	
	private CountDownTimer m_WaitingForPlayersTimer;
	
	/* Used for disabling and re-enabling buttons for new hand */
	private CountDownTimer m_DelayBetSystemActivation;
	
	/* Countdown timer for current players turn. */
	private InGameTurnTimer m_Timer;
	
	@Override
	public void onCreate(Bundle savedInstance) 
	{
		super.onCreate(savedInstance);
		
		// We need to keep the screen on
	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Show flurry for view
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
				
		setContentView(R.layout.ingame_view);
		
		// For applying font to views
		Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");
		
		// Apply fonts
		((TextView)this.findViewById(R.id.ingameMainPotTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingamePlayer).findViewById(R.id.ingameActionTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent1).findViewById(R.id.ingameActionTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent2).findViewById(R.id.ingameActionTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent3).findViewById(R.id.ingameActionTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent4).findViewById(R.id.ingameActionTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent5).findViewById(R.id.ingameActionTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingamePlayer).findViewById(R.id.ingamePlayerCashSign)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent1).findViewById(R.id.ingamePlayerCashSign)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent2).findViewById(R.id.ingamePlayerCashSign)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent3).findViewById(R.id.ingamePlayerCashSign)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent4).findViewById(R.id.ingamePlayerCashSign)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent5).findViewById(R.id.ingamePlayerCashSign)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingamePlayer).findViewById(R.id.ingamePlayerBankroll)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent1).findViewById(R.id.ingamePlayerBankroll)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent2).findViewById(R.id.ingamePlayerBankroll)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent3).findViewById(R.id.ingamePlayerBankroll)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent4).findViewById(R.id.ingamePlayerBankroll)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent5).findViewById(R.id.ingamePlayerBankroll)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent1).findViewById(R.id.ingameOpponentNameTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent2).findViewById(R.id.ingameOpponentNameTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent3).findViewById(R.id.ingameOpponentNameTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent4).findViewById(R.id.ingameOpponentNameTextView)).setTypeface(customFont);
		((TextView)this.findViewById(R.id.ingameOpponent5).findViewById(R.id.ingameOpponentNameTextView)).setTypeface(customFont);
		
		/* Font size setup for ingame textviews */
		// Get the default font size, spot, and opponent sizes
		float defaultFontSize = getResources().getDimension(R.dimen.default_ingame_font_size);
		float smallDefaultFontSize = getResources().getDimension(R.dimen.ingame_font_size_small);
		
		// Apply font sizes
		((TextView)this.findViewById(R.id.ingameMainPotTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
		((TextView)this.findViewById(R.id.ingamePlayer).findViewById(R.id.ingameActionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent1).findViewById(R.id.ingameActionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent2).findViewById(R.id.ingameActionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent3).findViewById(R.id.ingameActionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent4).findViewById(R.id.ingameActionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent5).findViewById(R.id.ingameActionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingamePlayer).findViewById(R.id.ingamePlayerCashSign)).setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent1).findViewById(R.id.ingamePlayerCashSign)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent2).findViewById(R.id.ingamePlayerCashSign)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent3).findViewById(R.id.ingamePlayerCashSign)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent4).findViewById(R.id.ingamePlayerCashSign)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent5).findViewById(R.id.ingamePlayerCashSign)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingamePlayer).findViewById(R.id.ingamePlayerBankroll)).setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent1).findViewById(R.id.ingamePlayerBankroll)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent2).findViewById(R.id.ingamePlayerBankroll)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent3).findViewById(R.id.ingamePlayerBankroll)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent4).findViewById(R.id.ingamePlayerBankroll)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent5).findViewById(R.id.ingamePlayerBankroll)).setTextSize(TypedValue.COMPLEX_UNIT_PX, smallDefaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent1).findViewById(R.id.ingameOpponentNameTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent2).findViewById(R.id.ingameOpponentNameTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent3).findViewById(R.id.ingameOpponentNameTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent4).findViewById(R.id.ingameOpponentNameTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
		((TextView)this.findViewById(R.id.ingameOpponent5).findViewById(R.id.ingameOpponentNameTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
		/* END FONT SIZE SETUP */
		
		FragmentManager fm = getSupportFragmentManager();				
		FragmentTransaction ft = fm.beginTransaction();
				
		// Replace our fragments
		ft.replace(R.id.ingameBetSystemComponent, m_BetSystem);
		ft.replace(R.id.ingameChatSystemComponent, m_ChatSystem);

		ft.commit();
		
		initPlayersBackground();
		
		getModel().init();
		
		// Give the card animation singleton this view
		InGameCardAnimation.getInstance().setView(this);
		
		// Skip the waiting check on the first resume
		m_SkipOnCreation = true;
		((RalvidorGame)AndroidCore.getContext()).setLeavingTable(false);
		
		int margin = (int)getResources().getDimension(R.dimen.ingame_chatbackground_margin);
		
		ViewGroup.LayoutParams modParams = findViewById(R.id.ingameChatBackground).getLayoutParams();
				
		// The chat background height is the check icon's intrinsic height plus one default-size
		// text line plus the margin. For example, 48 + 16 + 8 gives 72 px.
		modParams.height = (int)(getResources().getDrawable(R.drawable.bet_icon_check).getIntrinsicHeight() + getResources().getDimension(R.dimen.default_font_size) + margin);
		
		findViewById(R.id.ingameChatBackground).setLayoutParams(modParams);
		
		// Keeps the keyboard hidden on entry, even though the chat EditText may receive focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		
	}

	public void setBetSystemComponent(MyComponent betSystem)
	{
		m_BetSystem = betSystem;
	}
	
	public void setChatSystemComponent(MyComponent chatSystem)
	{
		m_ChatSystem = chatSystem;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
    	
    	View user = findViewById(R.id.ingamePlayer);
    	// The user's own frame never goes through updatePlayer's opponent branch, so its cash
    	// sign, bankroll, signal and avatar are made visible here.
    	user.findViewById(R.id.ingamePlayerFrame).findViewById(R.id.ingamePlayerCashSign).setVisibility(View.VISIBLE);
    	user.findViewById(R.id.ingamePlayerFrame).findViewById(R.id.ingamePlayerBankroll).setVisibility(View.VISIBLE);
    	user.findViewById(R.id.ingamePlayerFrame).findViewById(R.id.ingameSignalStrength).setVisibility(View.VISIBLE);
    	user.findViewById(R.id.ingamePlayerFrame).findViewById(R.id.ingamePlayerAvatar).setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// If we're not connected, then connect
		if(!NetworkManager.getInstance().isConnected())
		{
			NetworkManager.getInstance().connect(null);
		}
				
		// Skipped on the first resume after onCreate, so the waiting dialog is not raised before
		// the model has been initialised by this pass. It is also skipped while a leave is in
		// progress, so a leaving user is not asked to wait.
		if(!m_SkipOnCreation && getModel().isUserAlone() && !((RalvidorGame)AndroidCore.getContext()).isLeavingTable())
		{
			// 30 seconds waiting timer
			waitForPlayers(Constants.WAITING_FOR_PLAYERS_TIME);
		}
			
		// Cleared after the first resume, so every later resume, such as returning from the
		// background, re-checks whether the user sits alone.
		m_SkipOnCreation = false;
		
	}
		
	@Override
	public void onPause()
	{
		// The dialog is dismissed and dropped. Together with cancelling the timer, this lets
		// waitForPlayers start afresh on the next resume, since it runs only when both fields are
		// null.
		if(m_WaitingForPlayers != null)
		{
			m_WaitingForPlayers.dismiss();
			m_WaitingForPlayers = null;
		}
		
		if(m_WaitingForPlayersTimer != null)
		{
			m_WaitingForPlayersTimer.cancel();
			m_WaitingForPlayersTimer = null;
		}
		
		if(m_DelayBetSystemActivation != null)
		{
			m_DelayBetSystemActivation.cancel();
			m_DelayBetSystemActivation = null;
		}
		
		super.onPause();
		
	}
	
	@Override
	public void onStop()
	{
		// Stop the flurry session
		FlurryAgent.onEndSession(this);
		
		super.onStop();
		
	}
	
    @Override
    public void onDestroy()
    {
    	// resetTurnTimer only posts its work, so the timer reset runs after this method and
    	// onDestroy have returned.
    	resetTurnTimer();
    	
    	m_ChatSystem = null;
    	m_BetSystem = null;
    	
    	super.onDestroy();
    	
    }
    
	@Override
	public void onBackPressed()
	{
		// Back does not leave directly. It opens the leave table confirmation and lets the user
		// choose.
		showDialogFragment(THKLiveDialogFactory.LEAVE_TABLE_CONFIRMATION, null, null);
	}
	
    @Override
    protected void onUserLeaveHint() 
    {
    	// Intentionally does nothing
    	return;
    }
	
    @Override
	public boolean onTouchEvent(final MotionEvent motionEvent)
	{
    	// Any touch by an idle user tells the server to clear the idle state. This runs on every
    	// touch event while the model still reports idle, so several events may be sent.
    	if(getModel().getUserPlayer().isIdle())
    	{
    		NetworkManager.getInstance().send(DisableIdleStateEvent.createDisableIdleStateEvent());
    	}
    	
    	// Call super
    	return super.onTouchEvent(motionEvent);
	}

	public InGameModel getModel()
	{
		return (InGameModel)m_Model;
	}
	
	/* Hides & removes the sidepot views */
	private void removeAllSidePots()
	{
		LinearLayout sidePots = (LinearLayout)findViewById(R.id.ingameSidePots);
		sidePots.removeAllViews();
		sidePots.invalidate();
	}
	
	/**
	 * Resets an opponent for a new hand
	 * 
	 * @param playerView 	The opponent to reset
	 */
	private void resetOpponentCards(final View playerView)
	{
		playerView.findViewById(R.id.ingameOpponentShowDownCard1).setVisibility(View.GONE);
    	playerView.findViewById(R.id.ingameOpponentShowDownCard2).setVisibility(View.GONE);
	}
		
	/**
	 * Resets a player's frame background and hides the dealer chip.
	 * Should only be called by newHandSetup()
	 * 
	 * @param playerView	The view of the player to reset
	 */
	private void resetPlayerAtTable(final View playerView)
	{
		// Reset the players background, and dealer chip
		playerView.findViewById(R.id.ingamePlayerFrame).setBackgroundResource(R.drawable.ingame_player_background);
		playerView.findViewById(R.id.ingameDealerChip).setVisibility(View.INVISIBLE);
		playerView.invalidate();
	}
	
	@Override
	public void waitForPlayers(final long time)
	{
		// Only one waiting dialog and timer may exist at a time
		if(m_WaitingForPlayers == null && m_WaitingForPlayersTimer == null)
		{
			setBetSystemVisibility(false);
			
			// Posted because this can be called from a network thread, and both the dialog and the
			// CountDownTimer need the UI thread's Looper.
			m_Handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					// A second call posted before this one ran finds them already there
					if(m_WaitingForPlayers != null || m_WaitingForPlayersTimer != null)
						return;
					
					// Wait for players dialog
					m_WaitingForPlayers = showDialogFragment(THKLiveDialogFactory.WAITING_FOR_PLAYERS, null, AndroidCore.getContext().getString(R.string.waiting_for_players));
					
	    	    	// Countdown timer, ticks every second
	    	    	m_WaitingForPlayersTimer = new CountDownTimer(time, 1000)
	    	    	{
	    	    		@Override
	    	    		public void onFinish()
	    	    		{
	    	    			// Dismisses the dialog and nulls both timers before leaving, so no
	    	    			// tick touches the dialog after the table is gone.
	    	    			stopWaitingForPlayers();
	    	    			
	    	    			// Leave the table
	    	    			getModel().leaveTable();
	    	    		}
	    	    		
	    	    		@Override
	    	    		public void onTick(final long millisec)
	    	    		{
	    	    			// The fragment's dialog may not exist yet on the first tick, or may be
	    	    			// gone after a dismiss, so the label is updated only when both are
	    	    			// present.
	    	    			if(m_WaitingForPlayers != null && m_WaitingForPlayers.getDialog() != null)
	    	    			{
	    	    				// Update the waiting for players message
		    	    			TextView waitingText = (TextView)m_WaitingForPlayers.getDialog().findViewById(R.id.connectingText);
		    	    			
		    	    			// Integer division truncates. For example, millisec = 29450 shows
		    	    			// "(29s)".
		    	    			waitingText.setText(getString(R.string.waiting_for_players) + " (" + (millisec / 1000) + "s)");
		    	    			
	    	    			}
	    	    		}
		    	    };
		    	    
		    	    m_WaitingForPlayersTimer.start();
				}
			});
		}
	}
	
	@Override
	public void stopWaitingForPlayers()
	{
		if(m_WaitingForPlayers != null)
		{
			m_WaitingForPlayers.dismiss();
			m_WaitingForPlayers = null;
		}
		if(m_WaitingForPlayersTimer != null)
		{
			m_WaitingForPlayersTimer.cancel();
			m_WaitingForPlayersTimer = null;
		}
		// Also cancels the pending bet-button re-enable, so it does not fire after the wait is
		// over.
		if(m_DelayBetSystemActivation != null)
		{
			m_DelayBetSystemActivation.cancel();
			m_DelayBetSystemActivation = null;
		}
	}
	
	@Override
	public void onStayTableAction()
	{
		if(getModel().isUserAlone())
		{
			waitForPlayers(Constants.WAITING_FOR_PLAYERS_TIME);
		}
	}
	
	/** 
	 * Resets the view for the new hand
	 */
	@Override
	public void newHandSetup()
	{
		// Posted because model callbacks may arrive off the UI thread. View changes must run on
		// it.
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Iterator for looking through our players
				Hashtable<Byte, InGamePlayer> players = getModel().getPlayers();		
				
				for(InGamePlayer igp : players.values())
				{
					// The same seat is passed to getPlayerView three times below. Each call maps
					// the seat ID to a screen position through the model.
					byte seat = igp.getSeatID();
					
					// Reset view for player iff. in player collection
					resetOpponentCards(getPlayerView(seat));
    				// Only seats in the model's player collection are reset here. Empty seats are
    				// handled by resetPlayersSeat.
    				resetPlayerAtTable(getPlayerView(seat));
    	    		getPlayerView(seat).findViewById(R.id.ingameActionTextView).setVisibility(View.INVISIBLE);
				}
				
				removeAllSidePots();
				resetUsersCards();
				resetTablesCards();
			}
		});
	}
	
	
	/** 
	 * Updates the users cards, to the model card value
	 */
	@Override
	public void updatePocketCards()
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Update the pocket card
				final InGameCard[] usersCards = getModel().getUsersPocketCards();
				
				try
				{
					findViewById(R.id.ingamePlayerPocketCard1Image).setBackgroundDrawable(usersCards[0].getCardImage());
					// Any failure, such as a null card array, fewer than two cards or a null
					// image, is caught. The cards then stay as they were, and a partial update can
					// leave card 1 changed but still hidden.
					findViewById(R.id.ingamePlayerPocketCard2Image).setBackgroundDrawable(usersCards[1].getCardImage());
					findViewById(R.id.ingamePlayerPocketCard1Image).setVisibility(View.VISIBLE);
					findViewById(R.id.ingamePlayerPocketCard2Image).setVisibility(View.VISIBLE);
				}
				catch(Exception e)
				{
					Log.e(TAG, "PocketCards are not valid");
					e.printStackTrace();
					return;
				}
			}
		});
	}
	
	/**
	 * Refreshes the community cards on screen to what the model contains.
	 * Each card is delayed by (speed) to make it feel more sequential.
	 * 	
	 * @param speed Divides the time each card takes to animate, at least 1
	 */
	@Override
	public void updateCommunityCards(final int speed)
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Cards are animated from the hand session, and the action labels of active
				// players are shown again afterwards.
				InGameCardAnimation.getInstance().animateCommunityCards(getModel().getHandSession(), speed);
				resetRoundActionText();
			}
		});
	}
	
	/** Shows the action text for all players active in the hand */
	private void resetRoundActionText()
	{
		Hashtable<Byte, InGamePlayer> players = getModel().getPlayers();
		
		for(InGamePlayer igp : players.values())
		{
			// If the player is involved in the hand, show the action text
			if(igp.isActiveInHandSession())
				getPlayerView(igp.getSeatID()).findViewById(R.id.ingameActionTextView).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Resets the community cards for the new hand
	 */
	private void resetTablesCards()
	{
		// Reset the table cards
		findViewById(R.id.ingameFlopCard1Image).setVisibility(View.INVISIBLE);
		findViewById(R.id.ingameFlopCard2Image).setVisibility(View.INVISIBLE);
		findViewById(R.id.ingameFlopCard3Image).setVisibility(View.INVISIBLE);
		findViewById(R.id.ingameTurnCardImage).setVisibility(View.INVISIBLE);
		findViewById(R.id.ingameRiverCardImage).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Hides the users pocket cards
	 */
	private void resetUsersCards()
	{
		// Reset the user holdem cards, not including the community cards
		findViewById(R.id.ingamePlayerPocketCard1Image).clearAnimation();
		findViewById(R.id.ingamePlayerPocketCard2Image).clearAnimation();
		findViewById(R.id.ingamePlayerPocketCard1Image).setVisibility(View.INVISIBLE);
		findViewById(R.id.ingamePlayerPocketCard2Image).setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Resets the view for the given player's seat.
	 * 
	 * @param seat  the players seatID
	 */
	@Override
	public void resetPlayersSeat(final byte seat)
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Get player view portion of opponent position
				View playerView = getPlayerView(seat);
				
				// Reset the player id
				((TextView)playerView.findViewById(R.id.ingameOpponentNameTextView)).setText(R.string.empty_seat);
				
				// Reset the cash spot
				playerView.findViewById(R.id.ingamePlayerCashSign).setVisibility(View.INVISIBLE);
				
				// Reset the bankroll
				playerView.findViewById(R.id.ingamePlayerBankroll).setVisibility(View.INVISIBLE);
				
				// Reset dealer chip
				playerView.findViewById(R.id.ingameDealerChip).setVisibility(View.INVISIBLE);
				
				// Reset showdown cards
				playerView.findViewById(R.id.ingameOpponentShowDownCard1).setVisibility(View.GONE);
				playerView.findViewById(R.id.ingameOpponentShowDownCard2).setVisibility(View.GONE);
				
				// Reset last action
				playerView.findViewById(R.id.ingameActionTextView).setVisibility(View.INVISIBLE);
				
				// Reset timer loading wheel
				playerView.findViewById(R.id.ingamePlayerTimer).setVisibility(View.INVISIBLE);
				
				// Reset the player's bankroll
				((TextView)playerView.findViewById(R.id.ingamePlayerBankroll)).setText("");
				
				// Reset action text
				((TextView)playerView.findViewById(R.id.ingameActionTextView)).setText("");
				
				// Reset avatar
				playerView.findViewById(R.id.ingamePlayerAvatar).setVisibility(View.INVISIBLE);
				
				// Reset background to seat
				playerView.findViewById(R.id.ingamePlayerFrame).setBackgroundResource(R.drawable.ingame_player_background);
				
				// Reset any visuals
				playerView.clearAnimation();
				playerView.invalidate();
			}
		});
	}
	
	/**
	 * Initialize the backgrounds for each of the player's frames
	 */
	private void initPlayersBackground()
	{
		findViewById(R.id.ingamePlayer).findViewById(R.id.ingamePlayerFrame).setBackgroundResource(R.drawable.ingame_player_background);
		findViewById(R.id.ingameOpponent1).findViewById(R.id.ingamePlayerFrame).setBackgroundResource(R.drawable.ingame_player_background);
		findViewById(R.id.ingameOpponent2).findViewById(R.id.ingamePlayerFrame).setBackgroundResource(R.drawable.ingame_player_background);
		findViewById(R.id.ingameOpponent3).findViewById(R.id.ingamePlayerFrame).setBackgroundResource(R.drawable.ingame_player_background);
		findViewById(R.id.ingameOpponent4).findViewById(R.id.ingamePlayerFrame).setBackgroundResource(R.drawable.ingame_player_background);
		findViewById(R.id.ingameOpponent5).findViewById(R.id.ingamePlayerFrame).setBackgroundResource(R.drawable.ingame_player_background);
	}
		
	@Override
    public void updatePlayers()
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				Hashtable<Byte, InGamePlayer> collection = getModel().getPlayers();
				
				// Iterate through all the seats
				for(byte seat=0; seat < Constants.MAX_PLAYERS; seat++)
				{
					if(collection.containsKey(seat))
					{
						// Update the player with associated data to the view
						updatePlayer(collection.get(seat));
					}
					else
					{
						// Reset player data at that seat
						resetPlayersSeat(seat);
					}
				}
			}
		});
	}
	
	/**
	 * Updates the dealer, small, and big blind labels for the given table.
	 */
	@Override
	public void updateRoles()
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Set the dealer's position on the table
				
				getPlayerView(getModel().getHandSession().getDealerSeat()).findViewById(R.id.ingameDealerChip).setVisibility(View.VISIBLE);
				getPlayerView(getModel().getHandSession().getDealerSeat()).findViewById(R.id.ingameActionTextView).setVisibility(View.VISIBLE);
				((TextView)getPlayerView(getModel().getHandSession().getDealerSeat()).findViewById(R.id.ingameActionTextView)).setText(R.string.dealer);
				
				// Set the big blind position (on the table), and update the bankroll involved
				getPlayerView(getModel().getHandSession().getBigBlindSeat()).findViewById(R.id.ingameActionTextView).setVisibility(View.VISIBLE);
				((TextView)getPlayerView(getModel().getHandSession().getBigBlindSeat()).findViewById(R.id.ingameActionTextView)).setText(R.string.big_blind);
				updateBankroll(getModel().getHandSession().getBigBlindSeat());
				
				// Set the small blind position (on the table), and update the bankroll involved
				getPlayerView(getModel().getHandSession().getSmallBlindSeat()).findViewById(R.id.ingameActionTextView).setVisibility(View.VISIBLE);
				((TextView)getPlayerView(getModel().getHandSession().getSmallBlindSeat()).findViewById(R.id.ingameActionTextView)).setText(R.string.small_blind);
				updateBankroll(getModel().getHandSession().getSmallBlindSeat());
			}
		});
	}
	
	/** Sets the idle icon to show on or off, depending on if the user is idle */
	@Override
	public void updateIdleState()
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Show or hide idle icon on user player, depending on if they're idle
    			View userView = findViewById(R.id.ingamePlayer);
    			if(getModel().getUserPlayer().isIdle())
    				userView.findViewById(R.id.ingamePlayerFrame).findViewById(R.id.ingamePlayerIdleImage).setVisibility(View.VISIBLE);
    			else
    				userView.findViewById(R.id.ingamePlayerFrame).findViewById(R.id.ingamePlayerIdleImage).setVisibility(View.INVISIBLE);
			}
		});
	}
	
	public View getPlayerView(byte seatID)
	{
		// The seat ID is the server's seat. Position 0 is always the user's own frame, and 1 to 5
		// are opponents in screen order.
		byte position = getModel().getSeatPositionFromSeatID(seatID);
		
		View playerView = null;

		// Depending on the position, we'll return the view for the respective player
		switch(position)
		{
		case 0:
			playerView = this.findViewById(R.id.ingamePlayer);
			break;
		case 1:
			playerView = this.findViewById(R.id.ingameOpponent1);
			break;
		case 2:
			playerView = this.findViewById(R.id.ingameOpponent2);
			break;
		case 3:
			playerView = this.findViewById(R.id.ingameOpponent3);
			break;
		case 4:
			playerView = this.findViewById(R.id.ingameOpponent4);
			break;
		case 5:
			playerView =  this.findViewById(R.id.ingameOpponent5);
			break;
		// Any position outside 0 to 5 returns null. Callers that chain findViewById on the result
		// then throw a NullPointerException.
		default:
			// Only 6 positions per table are handled
			Log.e(TAG, "getOpponentPosition method called with seatID= "
					+ seatID);
			// The message names getOpponentPosition, but it is logged from getPlayerView.
			break;
		}
		
		return playerView;
	}
	
	/**
	 * Updates the view for the given player
	 * 
	 * @param player The player to update to the view
	 */
	private void updatePlayer(InGamePlayer player)
	{
		// Get the player view portion of the opponent's position
		View playerView = getPlayerView(player.getSeatID());

		try
		{
			// Flag to let us know if we're checking the user's seat
			boolean userSeat = false;
			
			// Update opponent name
			if (getModel().isUsersSeat(player.getSeatID()))
			{
				userSeat = true;
			}
			else
			{
				((TextView) playerView.findViewById(R.id.ingameOpponentNameTextView)).setText(player.getName());
				playerView.findViewById(R.id.ingamePlayerCashSign).setVisibility(View.VISIBLE);
				playerView.findViewById(R.id.ingamePlayerBankroll).setVisibility(View.VISIBLE);
				playerView.findViewById(R.id.ingamePlayerAvatar).setVisibility(View.VISIBLE);
			}
			
			((TextView) playerView.findViewById(R.id.ingamePlayerBankroll))
					.setText(String.valueOf(player.getCashAtTable()));
	
			((ImageView)playerView.findViewById(R.id.ingamePlayerAvatar)).setImageResource(GameUtility.getResourceIdentifier(player.getAvatar()));
			
			// Clear any visual effects
			playerView.findViewById(R.id.ingamePlayerFrame).clearAnimation();
			
			if(!player.isActiveInHandSession())
			{
				// Fade out players not active in the hand
				AlphaAnimation fade = new AlphaAnimation(0.5F, 0.5F);
				fade.setDuration(0);
				fade.setFillAfter(true);
				
				// For the user with last action 18, also fade out their pocket cards
				if(userSeat && player.getLastAction() == 18)
				{
					findViewById(R.id.ingamePlayerPocketCard1Image).startAnimation(fade);
					findViewById(R.id.ingamePlayerPocketCard2Image).startAnimation(fade);
				}
				
				// Fade out due to inactive in hand session
				playerView.startAnimation(fade);
			}
			else
			{
				// Clear any visual effects
				playerView.clearAnimation();
			}
			
			// Invalidate to update the view
			playerView.invalidate();
			
		} catch (NullPointerException npe)
		{
			Log.e(TAG, "Null pointer exception caught, player = " + player.getName());
		}
	}
	
	/**
	 * Updates the pot value
	 */
	@Override
	public void updatePot()
	{
		// Post to the UI handler
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				TextView potSpot = (TextView) findViewById(R.id.ingameMainPotTextView);
				String monetaryUnit = AndroidCore.getContext().getResources().getString(R.string.dollar_sign);
				potSpot.setText(monetaryUnit + String.valueOf(getModel().getPotValue()));
	
				LinearLayout sidePots = ((LinearLayout) findViewById(R.id.ingameSidePots));
	
				int count = sidePots.getChildCount();
				
				// Side pot views are only ever added here, never removed, and removeAllSidePots
				// clears them per hand. A pot whose value is 0 gets no view, so later indexes can
				// point at the wrong child.
				int sidePotsCount = getModel().getHandSession().getSidePotsCount();
				
				// Create the side pot to our spec, and add it to the layout
				for (int i = count; i < sidePotsCount; ++i)
				{
					// Only create a sidepot if we're worth something
					if(getModel().getHandSession().getSidePotValue(i) != 0)
					{
						// Generate font typeface
						Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");
						
						// Get default font size
						float defaultFontSize = getResources().getDimension(R.dimen.default_font_size);
						
						TextView newSidePot = new TextView(InGameView.this);
						newSidePot.setBackgroundResource(R.drawable.ingame_main_pot_background);
						newSidePot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						newSidePot.setText(monetaryUnit + "0");
						newSidePot.setTypeface(customFont);
						newSidePot.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultFontSize);
						// Add the new pot view
						sidePots.addView(newSidePot);
						// Set visible
						sidePots.setVisibility(View.VISIBLE);
					}
				}
	
				// A second pass writes the values. Index i must still be below the child count,
				// because zero-value pots were skipped when views were created.
				for (int i = 0; i < sidePotsCount; ++i)
				{
					// If a side pot was created and we're at a spot less than the max, then set the text
					if((getModel().getHandSession().getSidePotValue(i) != 0) && (i < sidePots.getChildCount()) )
						((TextView) sidePots.getChildAt(i)).setText(monetaryUnit
								+ String.valueOf(getModel().getHandSession().getSidePotValue(i)));
				}
	
				potSpot.invalidate();
				sidePots.invalidate();
			}
		});
	}
	
	/**
	 * Shows the hands for all remaining players
	 */
	@Override
	public void showAllHands()
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				
				// Cycle through all the active players
				Hashtable<Byte, InGamePlayer> players = getModel().getTableData().getActivePlayers();
				
				for(InGamePlayer player : players.values())
				{
					// Ensure the user is not the current iteration
					if (!getModel().isUsersSeat(player.getSeatID()))
					{
						// Get player view portion of the opponent's position
						View playerView = getPlayerView(player.getSeatID());
		
						playerView.findViewById(R.id.ingameOpponentShowDownCard1).setVisibility(View.VISIBLE);
						((ImageView)playerView.findViewById(R.id.ingameOpponentShowDownCard1)).setImageDrawable(player.getPocketCards()[0].getCardImage());
						playerView.findViewById(R.id.ingameOpponentShowDownCard2).setVisibility(View.VISIBLE);
						((ImageView)playerView.findViewById(R.id.ingameOpponentShowDownCard2)).setImageDrawable(player.getPocketCards()[1].getCardImage());
						
						playerView.invalidate();
					}
				}
			}
		});
	}
	
	/**
	 * Start the countdown timer for the associated player
	 * 
	 * @param turnPlayTime  The time for an active players turn
	 */
	@Override
	public void startCountDownTimer(final long turnPlayTime)
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// View on main UI Thread
				try
				{
					// Clear the text from the active seat
					((TextView)getPlayerView(getModel().getHandSession().getActiveSeat()).findViewById(R.id.ingameActionTextView)).setText("");
					((TextView)getPlayerView(getModel().getHandSession().getActiveSeat()).findViewById(R.id.ingameActionTextView)).setVisibility(View.INVISIBLE);
					
	    			// Get view for current player
	    			ProgressBar myProgressBar = (ProgressBar) getPlayerView(getModel().getActivePlayer().getSeatID()).findViewById(R.id.ingamePlayerTimer);
	    			myProgressBar.setVisibility(View.VISIBLE);
	    			
	    			// Get the timer ready
	    			m_Timer = InGameTurnTimer.getInstance(turnPlayTime, 1000, myProgressBar);
	    			m_Timer.start();
	    			m_Timer.setTurnTimerListener((InGameTurnTimerListener)m_Listener);
				}
				catch(Exception e)
				{
					Log.e(TAG, e.toString());
				}
			}
		});
	}
	
	/**
	 * Stop the count down timer.
	 */
	@Override
	public void resetTurnTimer()
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
		    	// Before the first turn has started there is no timer, so nothing is hidden or
		    	// reset.
		    	if(m_Timer != null)
		    	{	
		    		try
		    		{
		    			
		    			// Update the visual
		    			getPlayerView(getModel().getActivePlayer().getSeatID()).findViewById(R.id.ingamePlayerTimer).setVisibility(View.INVISIBLE);
		    		}
		    		catch(NullPointerException npe)
		    		{
		    			// If this is called, then the active player is null, and so we'll skip over
		    			Log.i(TAG, "Error in resetTurnTimer(), getModel().getActivePlayer() = null; so skipping");
		    		}
		    		
		    		// The timer is reset even when hiding the wheel failed because there is no
		    		// active player.
		    		m_Timer.reset();
		    	}
			}
		});
	}
	
	/** 
	 * Show/hide the bet system
	 * 
	 * @param show True if we're showing the system, false if we're hiding it
	 */
	@Override
	public void setBetSystemVisibility(final boolean show)
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if(show)
				{
					// Calls subroutine to delay the bet system from being interactable
					delayBetSystem();
					
					findViewById(R.id.ingameBetSystemComponent).setVisibility(View.VISIBLE);
					findViewById(R.id.ingameChatSystemComponent).setVisibility(View.GONE);
					
					((EditText)findViewById(R.id.chatEditText)).setEnabled(false);
					
					((BetSystemView)m_BetSystem).setValidActions();
					((BetSystemView)m_BetSystem).showRaiseBar(false);
					
					InputMethodManager imm = (InputMethodManager)getSystemService(
						      Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(findViewById(R.id.ingameChatSystemComponent).getWindowToken(), 0);
				}
				else
				{
					findViewById(R.id.ingameBetSystemComponent).setVisibility(View.GONE);
					findViewById(R.id.ingameChatSystemComponent).setVisibility(View.VISIBLE);
					
					((EditText)findViewById(R.id.chatEditText)).setEnabled(true);
				}
				
				findViewById(R.id.ingameBetSystemComponent).invalidate();
			}
		});
	}
	
	/* Sets the betsystem to be interactable after a delay */
	public void delayBetSystem()
	{
		// Disable all the buttons in the betSystem
		findViewById(R.id.betSystemConfirmRaiseButton).setEnabled(false);
		findViewById(R.id.betSystemCancelRaiseButton).setEnabled(false);
		findViewById(R.id.betSystemAllInButton).setEnabled(false);
		findViewById(R.id.betSystemBetPotButton).setEnabled(false);
		findViewById(R.id.betSystemCallButton).setEnabled(false);
		findViewById(R.id.betSystemFoldButton).setEnabled(false);
		findViewById(R.id.betSystemRaiseButton).setEnabled(false);
		
		// Fade the buttons to provide user feedback
		AlphaAnimation fade = new AlphaAnimation(0.5F, 0.5F);
		fade.setDuration(0);
		fade.setFillAfter(true);
		// The fade is a zero-duration animation from 0.5 to 0.5 with fill-after, held until
		// onFinish clears it.
		findViewById(R.id.betSystemButtonLayout).startAnimation(fade);
		
		// Re-enable the buttons after the delay
		m_DelayBetSystemActivation = new CountDownTimer(DELAY_BET_TIME, DELAY_BET_TIME)
		{
			@Override
			public void onTick(final long millisecondsUntilFinished)
			{
				/* UNUSED */
			}
	
			@Override
			public void onFinish()
			{
				findViewById(R.id.betSystemConfirmRaiseButton).setEnabled(true);
				findViewById(R.id.betSystemCancelRaiseButton).setEnabled(true);
				findViewById(R.id.betSystemAllInButton).setEnabled(true);
				findViewById(R.id.betSystemBetPotButton).setEnabled(true);
				findViewById(R.id.betSystemCallButton).setEnabled(true);
				findViewById(R.id.betSystemFoldButton).setEnabled(true);
				findViewById(R.id.betSystemRaiseButton).setEnabled(true);
				
				findViewById(R.id.betSystemButtonLayout).clearAnimation();
			}
		};
    	
		// Start the timer
    	m_DelayBetSystemActivation.start();
	}
	
	/**
	 * Shows the winners for the hand
	 * 
	 * @param winners  An array of all winning player's
	 */
	@Override
	public void showWinners(final byte[] winners)
	{
		// Must be run in on the ui thread
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				// Stop the delay for the bet system just in case
				if(m_DelayBetSystemActivation != null)
				{	
					m_DelayBetSystemActivation.cancel();
					m_DelayBetSystemActivation = null;
				}
				
				// Animates the background of each winning players' frame, and updates their bankroll
				for (byte winner : winners)
				{
					// Sanity debug
					Log.i(TAG, "Winner: " + getModel().getPlayer(winner).getName());
					
					// Update the winners bankroll
					updateBankroll(winner);
					
					// Gets the winner animation scaled to the player's frame
	    			AnimationDrawable scaledWinnerAnim = GameUtility.createWinnerAnimation(getPlayerView(winner).findViewById(R.id.ingamePlayerFrame));
	    			getPlayerView(winner).findViewById(R.id.ingamePlayerFrame).setBackgroundDrawable(scaledWinnerAnim);
	    			((AnimationDrawable)getPlayerView(winner).findViewById(R.id.ingamePlayerFrame).getBackground()).start();
				}
			}
		});
	}
	
	/**
	 * Updates the actionBox for the given opponent
	 * 
	 * @param seatID  The seat to update
	 */
	@Override
	public void updateActionBox(final byte seatID)
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				getPlayerView(seatID).findViewById(R.id.ingamePlayerTimer)
						.setVisibility(View.GONE);
				
				// Get the players latest text value
				if (getModel().getPlayer(seatID).getLastAction() != 20)
				{
	
					((TextView) getPlayerView(seatID).findViewById(R.id.ingameActionTextView))
							.setVisibility(View.VISIBLE);
	
					((TextView) getPlayerView(seatID).findViewById(R.id.ingameActionTextView))
							.setText(getModel().getPlayer(seatID).getLastActionText());
	
					// This invalidates the first view with this ID in the whole layout, not
					// necessarily this seat's label.
					findViewById(R.id.ingameActionTextView).invalidate();
				}
			}
		});
	}
	
	/**
	 * Updates bankroll for the associated seat
	 * 
	 * @param seat  The seat of the player to update
	 */
	@Override
	public void updateBankroll(final byte seat)
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				((TextView) InGameView.this.getPlayerView(seat).findViewById(
						R.id.ingamePlayerBankroll)).setText(String.valueOf(InGameView.this
						.getModel().getPlayer(seat).getCashAtTable()));
			}
		});
	}
	
	/**
	 * Sends a message to the game to leave the table
	 */
	@Override
	public void leaveTable()
	{
		m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
				getModel().leaveTable();
			}
		});
	}
	
	@Override
	public void updateLeaveTableDelay()
	{
		// Guards against stacking a second leave dialog and timer while one is pending. The dialog
		// is shown only if this activity is on top, so m_LeavingTable can stay null and a later
		// call schedules another task.
		if(m_LeavingTable == null)
		{
			if(isTopActivity())
				m_LeavingTable = showDialogFragment(THKLiveDialogFactory.LEAVING_TABLE_DELAY, null, AndroidCore.getContext().getString(R.string.leave_table));
			
			// Call timer task to wait for leaving table delay
			final Timer timer = new Timer();
			TimerTask timerTask = new TimerTask()
			{
				@Override
				public void run()
				{
					// Runs on a java.util.Timer thread, not the UI thread. The first run only sets
					// the flag, and the second run, one second later, goes to the lobby. The timer
					// is cancelled after one run, though, so the second pass comes only if
					// something else sets the flag to true first, such as
					// setLeaveTableDoubleCheck(true) or an earlier task.
					if(m_DoubleDialogCheck)
					{
						m_DoubleDialogCheck = false;
						
						if(m_LeavingTable != null)
						{	
							// dismissed on the UI thread
							final DialogFragment leavingTable = m_LeavingTable;
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
									leavingTable.dismiss();
								}
							});
							m_LeavingTable = null;
						}
						// Go to the lobby
						((RalvidorGame)AndroidCore.getContext()).goTo(RalvidorGame.MAIN_MENU, new int[]{ Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP });
					}
					else
					{
						m_DoubleDialogCheck = true;
					}
					
					// Kill the timer
					timer.cancel();
				}
			};
			
			
			// Fires first after 1000 ms. The timer is cancelled on the first run, so the 1000 ms
			// period never produces a second run of the same task.
			timer.schedule(timerTask, 1000, 1000);
		}
	}
	
	/** Returns true iff. this view's activity is the top activity on the stack (latest one to enter on screen) */
	@Override
	public boolean isTopActivity()
	{
		return ((AndroidCore)AndroidCore.getContext()).getCurrentActivity() == this;
	}
	
	/** 
	 * Get whether or not we've 'double-checked' the making sure the dialog needs to be displayed,
	 * 
	 * @return True if we've been here before and need to leave the table, false otherwise, or if we didn't get here at all
	 */
	@Override
	public boolean hasEnoughTimePassed()
	{
		// Reads the flag that updateLeaveTableDelay's timer task flips from a background thread;
		// the flag is volatile, so the change is seen here.
		return m_DoubleDialogCheck;
	}

	@Override
	public void setLeaveTableDoubleCheck(boolean check)
	{
		// Lets the caller arm or disarm the lobby jump that the pending leave-table task checks on
		// its next run.
		m_DoubleDialogCheck = check;
	}

}
