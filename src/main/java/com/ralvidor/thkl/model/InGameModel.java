package com.ralvidor.thkl.model;

import android.content.Intent;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.R;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.THK4Protocol;
import com.ralvidor.thkl.net.events.ActionCheckEvent;
import com.ralvidor.thkl.net.events.ActionFoldEvent;
import com.ralvidor.thkl.net.events.ActionOnEvent;
import com.ralvidor.thkl.net.events.ConfirmRebuyEvent;
import com.ralvidor.thkl.net.events.DealFlopEvent;
import com.ralvidor.thkl.net.events.DealHandEvent;
import com.ralvidor.thkl.net.events.DealRiverEvent;
import com.ralvidor.thkl.net.events.DealTurnEvent;
import com.ralvidor.thkl.net.events.DeclareWinnerEvent;
import com.ralvidor.thkl.net.events.EnableIdleStateEvent;
import com.ralvidor.thkl.net.events.GetPlayerInfoEvent;
import com.ralvidor.thkl.net.events.GetTableInfoEvent;
import com.ralvidor.thkl.net.events.LastPlayerActionEvent;
import com.ralvidor.thkl.net.events.LeaveTableEvent;
import com.ralvidor.thkl.net.events.NetEvent;
import com.ralvidor.thkl.net.events.NewHandEvent;
import com.ralvidor.thkl.net.events.PlayersAtTableEvent;
import com.ralvidor.thkl.net.events.ProvideTableEvent;
import com.ralvidor.thkl.net.events.QuickPlayEvent;
import com.ralvidor.thkl.net.events.RebuyEvent;
import com.ralvidor.thkl.net.events.ShowDownEvent;
import com.ralvidor.thkl.net.events.SyncEvent;
import com.ralvidor.thkl.net.listeners.NetEventListener;
import com.ralvidor.thkl.utils.GameUtility;
import com.ralvidor.thkl.views.interfaces.InGameViewInterface;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class InGameModel extends Model
{
	private static final String TAG = "InGameModel";
	
	private InGameTable             m_Table                    = null;
	private ChatSystemModel         m_ChatSystemModel          = null;
	private long                    m_SeatReservationTimer     = 0;
	private boolean                 m_RebuyOpen                = false;
		
	private byte                    m_UserSeatID;
	
	public static final byte        INVALID                    = -1;
	
	// game over message vars
	private InGamePlayer[]          m_PlayersMissing           = null;
	private int                     m_TotalMissingPlayers      = 0;
	private long                    m_UsersWinnings            = 0;
	private InGameCard[]          	m_UsersHand                = null;
	
	public InGameModel()
	{
		m_PlayersMissing = new InGamePlayer[Constants.MAX_OPPONENTS];
	}
	
	public void init()
	{
		m_Table = new InGameTable();
		
		// Provide a table and start listening for events from the server
		NetworkManager.getInstance().send( ProvideTableEvent.createProvideTableEvent(true) );
		
		// Whenever a reconnect event arrives, a sync is requested again so the local table state can
		// be rebuilt from the server.
		NetworkManager.getInstance().addEventListener(THK4Protocol.RECONNECT, new NetEventListener()
		{
			@Override
			public void handleNetResponse(NetEvent _event)
			{
				NetworkManager.getInstance().send( SyncEvent.createSyncEvent() );
			}
		});
	}
	
	public void setChatSystemModel(ChatSystemModel _chat)
	{
		m_ChatSystemModel = _chat;
	}
	
	@Override
	public void onDestroy()
	{
		if(m_Table != null)
		{
			m_Table.onDestroy();
			m_Table = null;
		}
		m_ChatSystemModel = null;
	}
	
	// Handle responses from server ******************************************
	
	public void actionOnResponse( ActionOnEvent _event )
	{	
		setupForPlayersTurn( _event );
		
		if( _event.getSeat() == m_UserSeatID )
		{
			Log.i( TAG, "Action On event for user received" );
			
			// An idle user's turn gets no bet controls or countdown, because setUserIdleState
			// already sent a fold or check.
			if(!getUserPlayer().isIdle())
			{
				// show the bet system
				getListener().setBetSystemVisibility( true );
				
				// prompt user to make a bet
				getListener().startCountDownTimer( _event.getTurnPlayTime() );
			}
		}
		else
		{
			// notify the InGame view of the turn timer
			getListener().startCountDownTimer(_event.getTimeOutInterval());
		}
	}
	
	public void lastPlayerActionResponse( LastPlayerActionEvent _event)
	{
		Log.i( TAG, "LastPlayerActionEvent received");			
		
		InGameHandSession hs = m_Table.getHandSession();
		
		if(hs == null)
		{	
			Log.e(TAG, "LastPlayerActionEvent received && handSession is Null");
			// When no hand session exists yet, one is created with dealer seat 0 so the pot
			// arithmetic below has a target.
			hs = m_Table.createNewHandSession((byte)0);
		}
		
		InGamePlayer playa = m_Table.getPlayer(_event.getSeat());
		playa.setLastAction(_event.getLastAction());
		playa.setLastActionCost(_event.getLastActionCost());
		playa.setCashAtTable(_event.getCashAtTable());
		
		switch( _event.getLastAction() )
		{
			case THK4Protocol.ACTION_FOLD:
				playa.setActiveInHandSession( false );
				getListener().updatePlayers();
				break;
			case THK4Protocol.LEAVE_TABLE:
				if(!isUsersSeat(_event.getSeat()))
				{
					playa.setActiveInHandSession( false );
					
					// store these guys off for the game over screen
					m_PlayersMissing[m_TotalMissingPlayers++] = playa;
					
					// If user is seated then clear the playerview
					getListener().resetPlayersSeat(_event.getSeat());
					
					// and remove from player list
					m_Table.getPlayers().remove(_event.getSeat());
					
					// check user's status at table in case they left
					if( isUserAlone() && !m_RebuyOpen )
					{
						// disable play button and bet slider
						getListener().waitForPlayers(Constants.WAITING_FOR_PLAYERS_TIME);
					}					
				}
				// This returns instead of breaking, so for this action the turn timer reset and
				// action box update below are skipped.
				return;
			default:
				{
					long lowestAllIn;
					lowestAllIn = getNextLowestAllIn(0);
					if(lowestAllIn > 0)
						calculateSidePots(lowestAllIn, hs);
					else if(_event.getLastAction() == THK4Protocol.ACTION_RAISE)
					{
						// For this action the pot grows by the reported cost plus the player's
						// amount to call.
						hs.addToMainPot(_event.getLastActionCost() + playa.getAmountToCall());
					}
					else
						hs.addToMainPot(_event.getLastActionCost());
					
					// For a check the pot and bankroll views are not refreshed here; the action
					// box and turn timer below are still updated.
					if(_event.getLastAction() != THK4Protocol.ACTION_CHECK)
					{
						getListener().updatePot();
						getListener().updateBankroll(_event.getSeat());
					}
				}
				break;
		}
		
		getListener().resetTurnTimer();
		getListener().updateActionBox( _event.getSeat() );
	}
	
	private long getNextLowestAllIn(long _prevLowestAllIn)
	{
		// Handle the case of a side pot..
		InGamePlayer player;
		long lowestSidePot = 0;
		
		Hashtable<Byte, InGamePlayer> collection = m_Table.getPlayers();
		Collection<InGamePlayer> lowestTotalCollection = collection.values();
		Iterator<InGamePlayer> iterator = lowestTotalCollection.iterator();
		
		while (iterator.hasNext()) 
		{
			player = iterator.next();
			
			// A player counts as all-in only when their table cash is 0; this returns the smallest
			// such total call strictly above _prevLowestAllIn, or 0 when none remain. The second
			// branch seeds the search, since lowestSidePot starts at 0 and nothing is ever below
			// it.
			if(player.getCashAtTable() == 0 && player.getTotalCall() > _prevLowestAllIn && player.getTotalCall() < lowestSidePot)
				lowestSidePot = player.getTotalCall();
			else if(player.getCashAtTable() == 0 && lowestSidePot == 0 && player.getTotalCall() > _prevLowestAllIn)
				lowestSidePot = player.getTotalCall();
		}
		
		return lowestSidePot;
	}
	
	// Calculates the pots that can be applied to a single showdown for the hand
	private void calculateSidePots(long _lowestAllIn, InGameHandSession _handSession)
	{
		int sidePotCounter = 0;
		// The main pot holds up to _lowestAllIn from every player, including those who left.
		// Example: total calls of 50 (all-in), 120 and 120 give a main pot of 150.
		long sidePotTotal = calculatePot(_lowestAllIn, 0);
		_handSession.setMainPotTotal( sidePotTotal );
		long nextLowestAllIn = getNextLowestAllIn(_lowestAllIn);
		
		// Each pass takes the band between two all-in levels as one side pot. With all-ins at 50
		// and 100 and one caller at 120, the band from 50 to 100 holds 50 from each of the two
		// bigger stacks, so 100.
		while(nextLowestAllIn != 0)
		{
			sidePotTotal = calculatePot(nextLowestAllIn, _lowestAllIn);
			_handSession.setSidePot(sidePotTotal, sidePotCounter);
			sidePotCounter++;
			_lowestAllIn = nextLowestAllIn;
			nextLowestAllIn = getNextLowestAllIn(_lowestAllIn);
		}
		
		// Passing equal bounds makes calculatePot sum what each player put in above the top all-in
		// level. In the example above, the caller's extra 20 becomes the last side pot.
		sidePotTotal = calculatePot(_lowestAllIn, _lowestAllIn);
		if(sidePotTotal > 0)
		{
			_handSession.setSidePot(sidePotTotal, sidePotCounter);
			sidePotCounter++;
		}
		
		// The count and the view are only updated when at least one side pot exists. With a single
		// all-in, only the main pot total changes.
		if(sidePotCounter > 0)
		{
			_handSession.setSidePotsCount( sidePotCounter );
			getListener().updatePot();
		}
	}
	
	// Calculates a pots total
	private long calculatePot(long _biggerAllIn, long _lowerAllIn)
	{
		long sidePotTotal = 0;
		
		Hashtable<Byte, InGamePlayer> collection = m_Table.getPlayers();
		Collection<InGamePlayer> sidePotCollection = collection.values();
		Iterator<InGamePlayer> iterator = sidePotCollection.iterator();
		InGamePlayer player;
		while (iterator.hasNext())
		{
			player = iterator.next();
			// A player who reached _biggerAllIn adds the full band width, and a player between the
			// bounds adds only their part of it. Equal bounds mean "everything above", so the
			// excess is summed without a cap.
			if (player.getTotalCall() >= _biggerAllIn)
			{
				if (_lowerAllIn == _biggerAllIn)
				{
					sidePotTotal = sidePotTotal + (player.getTotalCall() - _lowerAllIn);
				} else
				{
					sidePotTotal = sidePotTotal + (_biggerAllIn - _lowerAllIn);
				}
			} else if (player.getTotalCall() > _lowerAllIn)
			{
				sidePotTotal = sidePotTotal + (player.getTotalCall() - _lowerAllIn);
			}
		}
		
		// include missing players in the call amounts
		for( int i = 0; i < m_TotalMissingPlayers; ++i )
		{
			if (m_PlayersMissing[i].getTotalCall() >= _biggerAllIn)
			{
				if (_lowerAllIn == _biggerAllIn)
				{
					sidePotTotal = sidePotTotal + (m_PlayersMissing[i].getTotalCall() - _lowerAllIn);
				} else
				{
					sidePotTotal = sidePotTotal + (_biggerAllIn - _lowerAllIn);
				}
			} else if (m_PlayersMissing[i].getTotalCall() > _lowerAllIn)
			{
				sidePotTotal = sidePotTotal + (m_PlayersMissing[i].getTotalCall() - _lowerAllIn);
			}
		}
		
		return sidePotTotal;
	}
	
	public void provideTableResponse( ProvideTableEvent _event )
	{
		Log.i( TAG, "ProvideTableEvent received with usersSeatID = " + _event.getSeat() );
		
		m_UserSeatID = _event.getSeat();
		m_SeatReservationTimer = _event.getSeatReservationInterval();
	}
	
	public void getTableInfoResponse( GetTableInfoEvent _event )
	{
		Log.i( TAG, "GetTableInfoEvent received with tableId = " + _event.m_TableID );
		
		// update player of table info
		m_Table.update( _event.getTableData() );
		
		// A seat is reserved, so go to the buy-in screen
		if(m_SeatReservationTimer > 0)
		{
			Intent extras = new Intent();
			extras.putExtra("TABLE", m_Table);
			extras.putExtra("SEAT_RESERVATION_TIMER", m_SeatReservationTimer);
			((AndroidCore)AndroidCore.getContext()).goTo(RalvidorGame.BUY_IN, extras);
		}
		// Otherwise just attempt to quick play for now.
		else
		{
			NetworkManager.getInstance().send( QuickPlayEvent.createQuickPlayEvent(m_Table.getTableID(), 0) );
		}
	}
	
	public void handleRebuyTableResponse(RebuyEvent _event)
	{
		Intent extras = new Intent();
		extras.putExtra("TABLE", m_Table);			// table data
		// The rebuy period takes the place of the reservation timer so the same buy-in screen can
		// be reused. m_RebuyOpen keeps the wait-for-players prompt from showing until the rebuy is
		// confirmed.
		extras.putExtra("SEAT_RESERVATION_TIMER", _event.getRebuyPeriod());	// swap the buy_in period for seat reservation period
		extras.putExtra("REBUY_IN_CHECK", true);
		((AndroidCore)AndroidCore.getContext()).goTo(RalvidorGame.BUY_IN, extras);
		
		m_RebuyOpen = true;
	}
	
	public void handleRebuyConfirmationResponse(ConfirmRebuyEvent _event)
	{		
		if(_event.getSuccess() == 1)
		{
			InGamePlayer player = getTableData().getPlayer(_event.getPlayerSeat());
			player.setCashAtTable(_event.getCashAtTable());
			PlayerData.getInstance().confirmBuyIn();
			getListener().updateBankroll(_event.getPlayerSeat());
		}
		
		// The rebuy window closes even when the rebuy fails.
		m_RebuyOpen = false;
	}
	
	public void playersAtTableResponse( PlayersAtTableEvent _event )
	{
		Log.i( TAG, "PlayersAtTableEvent with " + _event.getPlayerTotal() + " players" );
		
		// build an array of the players from the event data
		populatePlayers( _event );

		// notify view to draw the players at the table
		getListener().updatePlayers();
		
		if( !isUserAlone() )
		{
			getListener().stopWaitingForPlayers();
		}
	}
	
	public void quickPlayResponse( QuickPlayEvent _event )
	{
		Log.i( TAG, "QuickPlayEvent received" );
		if(_event.getSuccess() == 1)
		{
			m_UserSeatID = _event.getSeat();
			PlayerData.getInstance().confirmBuyIn();
		}
	}
	
	// This is the 're-sync' method when joining a game in progress.
	public void syncResponse( SyncEvent _event )
	{
		Log.i( TAG, "SyncEvent received with number of players at table = " + _event.getNumberOfPlayerAtTable() );
		
		if(_event.getSuccess() == 1)
		{
			if(isUserAlone())
			{
				// disable slider and play button while waiting for players
				getListener().waitForPlayers(Constants.WAITING_FOR_PLAYERS_TIME);
			}
			else
			{
				InGameHandSession synchedHS = getHandSession();
				if(synchedHS == null)
					synchedHS = m_Table.createNewHandSession(_event.getDealerSeat());
				
				synchedHS.setActiveSeat( _event.getActionOnPlayer() );
				synchedHS.setDealerSeat( _event.getDealerSeat() );
				synchedHS.setBigBlindSeat( _event.getBigBlindSeat() );
				synchedHS.setSmallBlindSeat( _event.getSmallBlindSeat() );
				
				synchedHS.setTurnPlayTime( _event.getTurnTimeRemaining() );
				getListener().updateRoles();
				
			    
				ArrayList<InGameCard> flopCards = new ArrayList<InGameCard>();
	    		ArrayList<InGameCard> turnCard = new ArrayList<InGameCard>();
	    		ArrayList<InGameCard> riverCard = new ArrayList<InGameCard>();
	    		
	    		if(_event.getCommonCards() != null)
	    		{
		    		for(byte card : _event.getCommonCards())
		    		{
		    			// Negative card bytes are slots not yet dealt and are skipped. The valid
		    			// cards fill the flop (3), then the turn, then the river, in the order
		    			// received.
		    			if(card >= 0)
		    			{
		    				if(flopCards.size() < Constants.NUM_FLOP_CARDS)
		    					flopCards.add(new InGameCard(card));
		    				else if(turnCard.size() < Constants.NUM_TURN_CARDS)
		    					turnCard.add(new InGameCard(card));
		    				else if(riverCard.size() < Constants.NUM_RIVER_CARDS)
		    					riverCard.add(new InGameCard(card));
		    			}
		    		}
		    		
		    		// Each stage is set only when it is complete, so a partial flop is never
		    		// shown.
		    		if(flopCards.size() == Constants.NUM_FLOP_CARDS)
		    		{
		    			synchedHS.setFlopCards( flopCards.toArray(new InGameCard[0]) );
		    			getListener().updateCommunityCards( Constants.SPEED_NORMAL );
		    		}
		    		if(turnCard.size() == Constants.NUM_TURN_CARDS)
		    		{
		    			synchedHS.setTurnCards(turnCard.toArray(new InGameCard[0]));
		    			getListener().updateCommunityCards( Constants.SPEED_NORMAL );
		    		}
		    		if(riverCard.size() == Constants.NUM_RIVER_CARDS)
		    		{
		    			synchedHS.setRiverCards( riverCard.toArray(new InGameCard[0]) );
		    			getListener().updateCommunityCards( Constants.SPEED_NORMAL );
		    		}
	    		}
				
				// Activity is set before the cash data, and both are set before the pots below,
				// because the pot math reads each player's total call and table cash.
				setPlayersActivityInHandSession( _event );
				setPlayersData( _event );
				
				getListener().updatePlayers();
				getListener().startCountDownTimer( _event.getTurnTimeRemaining() );
				
				long lowestAllIn;
				lowestAllIn = getNextLowestAllIn(0);
				if(lowestAllIn > 0)
					calculateSidePots(lowestAllIn, synchedHS);
				else
				{
					// With nobody all-in, the whole pot is just the sum of every total call, which
					// the (0, 0) bounds produce.
					long sidePotTotal = calculatePot(0, 0);
					synchedHS.setMainPotTotal( sidePotTotal );
				}
				
				getListener().updatePot();
			}
		}
	}
	
	// Leave current table response
	public void leaveTableResponse()
	{
		Log.i( TAG, "Leave table event received" );
				
		// The bankroll may have changed while playing at the table, so update it.
		try
		{
			NetworkManager.getInstance().send( GetPlayerInfoEvent.createGetPlayerInfoEvent() );
			
			// update local representation of players bankroll
			PlayerData.getInstance().addToBankroll(getUserPlayer().getCashAtTable());
			
			getListener().updateLeaveTableDelay();
			// The lobby is opened only when enough time has passed since leaving; otherwise a
			// second check is flagged for later.
			if(getListener().hasEnoughTimePassed())
			{
				((RalvidorGame)AndroidCore.getContext()).goTo( RalvidorGame.MAIN_MENU, new int[] {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP});
				getListener().setLeaveTableDoubleCheck(false);
			}
			else
				getListener().setLeaveTableDoubleCheck(true);
		}
		// we may have just failed to retrieve the user info, which is fine in this circumstance
		catch(IllegalStateException ex)
		{
		}
	}
		
	public void newHandResponse( NewHandEvent _event )
	{
		Log.i( TAG, "New hand event received" );
		
		// Total calls are reset before the new session starts so that pot math begins from 0.
		Hashtable<Byte, InGamePlayer> collection = getTableData().getPlayers();

		Collection<InGamePlayer> totalCallCollection = collection.values();
		Iterator<InGamePlayer> iterator = totalCallCollection.iterator();
		InGamePlayer player;
		while (iterator.hasNext())
		{
			player = iterator.next();
			player.resetTotalCall();
		}
		
		m_Table.createNewHandSession( _event.getDealerSeat() );
		
		getHandSession().setStarted( true );
		
		// The small blind is taken as half the big blind with integer division, so an odd big
		// blind of 25 gives a small blind of 12.
		getPlayer(getHandSession().getBigBlindSeat()).applyBlindCost(m_Table.getBigBlind());
		getPlayer(getHandSession().getSmallBlindSeat()).applyBlindCost(m_Table.getBigBlind() / 2);
		
		getListener().updatePlayers();
		getListener().newHandSetup();
		getListener().updateRoles();
		getListener().updatePot();
		
		// flush the player buffers
		for( int i = 0; i < m_TotalMissingPlayers; ++i )
			m_PlayersMissing[i] = null;
		m_TotalMissingPlayers = 0;
	}
	
	public void dealHandResponse( DealHandEvent _event)
	{
		byte[] pocketCardsServer = _event.getHoleCards();
		InGameCard[] pocketCards = new InGameCard[pocketCardsServer.length];
		for(int i = 0; i < pocketCardsServer.length; i++)
		{
			pocketCards[i] = new InGameCard( pocketCardsServer[i] );
		}		
		getPlayer( m_UserSeatID ).setPocketCards( pocketCards );
		if(getUserPlayer().isActiveInHandSession())
			getListener().updatePocketCards();
	}
	
	public void dealFlopResponse( DealFlopEvent _event)
	{
		byte[] flopCardsServer = _event.getFlopCards();
		InGameCard[] flopCards = new InGameCard[flopCardsServer.length];
		for(int i = 0; i < flopCardsServer.length; i++)
		{
			flopCards[i] = new InGameCard( flopCardsServer[i] );
		}		
		m_Table.getHandSession().setFlopCards( flopCards );
		getListener().updateCommunityCards( Constants.SPEED_NORMAL );
	}
	
	public void dealTurnResponse( DealTurnEvent _event )
	{
		byte[] turnCardsServer = _event.getTurnCards();
		InGameCard[] turnCards = new InGameCard[turnCardsServer.length];
		for(int i = 0; i < turnCardsServer.length; i++)
		{
			turnCards[i] = new InGameCard( turnCardsServer[i] );
		}
		m_Table.getHandSession().setTurnCards( turnCards );
		((InGameViewInterface)m_Listener).updateCommunityCards( Constants.SPEED_NORMAL );
	}
	
	public void dealRiverResponse( DealRiverEvent _event )
	{
		byte[] riverCardsServer = _event.getRiverCards();
		InGameCard[] riverCards = new InGameCard[riverCardsServer.length];
		for(int i = 0; i < riverCardsServer.length; i++)
		{
			riverCards[i] = new InGameCard( riverCardsServer[i] );
		}		
		m_Table.getHandSession().setRiverCards( riverCards );
		((InGameViewInterface)m_Listener).updateCommunityCards( Constants.SPEED_NORMAL );
	}
	
	public void showdownResponse( ShowDownEvent _event)
	{
		Log.i( TAG, "Declare showdown taking place" );
		
		getHandSession().setShowdown(true);
		
		byte[] playersInvolved = _event.getPlayersSeats();
		
		// for all presented cards show them
		for (int playerIterator = 0; playerIterator < _event.getNumberOfPlayers(); playerIterator++)
		{
			// Exactly two hole cards are read for each player shown.
			InGameCard[] cardObjects = new InGameCard[Constants.NUM_HOLE_CARDS];
			for (byte cardIndex = 0; cardIndex < Constants.NUM_HOLE_CARDS; cardIndex++)
			{
				 byte[] byteCards = _event.getPlayersHoleCards()[playerIterator];
				 cardObjects[cardIndex] = new InGameCard(byteCards[cardIndex]);
			}
	        getPlayer(playersInvolved[playerIterator]).setPocketCards(cardObjects);
		}
		
		InGameCard []communityCards = new InGameCard[_event.getNumberOfCommonCards()];

		byte[] cards = _event.getCommonCards();
		for(int i = 0; i < _event.getNumberOfCommonCards(); i++)
		{
			communityCards[i] = new InGameCard( cards[i] );
		}
		getHandSession().setCommunityCards(communityCards);
		
		getListener().showAllHands();
		
		getListener().updateCommunityCards(Constants.SPEED_FAST);
	}
	
	public void endHandResponse()
	{		
		AchievementManager.getInstance().makeAchievementKeyWith(m_UsersHand,
				getUserPlayer().getPocketCards(),
				m_UsersWinnings,
				m_UsersHand != null,
				getHandSession().isShowdown());
		
		getHandSession().setStarted(false);
		
		m_UsersHand = null;
		m_UsersWinnings = 0;
	}
	
	public void declareWinnerResponse( DeclareWinnerEvent _event )
	{
		Log.i( TAG, "Declare winner event for " + _event.getPotSplitWinners() );
				
		byte[][] potSplitWinners = _event.getPotSplitWinners();
		
		// The total size comes from the event's winners, while the copy reads the session's
		// winners, which updateForWinners has just set to the same arrays.
		int size = 0;
		for(byte[] potWinners : potSplitWinners)
			size += potWinners.length;
		byte[] winnerSeats = new byte[size];
		
		int winnerCounter = 0;
		
		// Update any server sent data and our local representation of the winners stack
		updateForWinners(_event);
		
		// Setup the winners array to pass off to InGameView
		for(byte[] potWinners : getHandSession().getWinners())
		{
			for(byte winnerID : potWinners)
			{
				winnerSeats[winnerCounter++] = winnerID;
			}
		}

		getListener().showWinners( winnerSeats );
		
		// Send a message through the chat system indicating the winner(s)
		declareWinnerMessage(_event);
	}
	
	private void declareWinnerMessage(DeclareWinnerEvent _event)
	{
		byte sidePotsTotal = _event.getNumberOfPotSplit();
		byte[][] handInfo = _event.getPotSplitWinnersCardInfo();
		byte[][] winners = _event.getPotSplitWinners();
		long[] potValue = _event.getPotSplitAmount();
		
		String theWinners;
		
		boolean userIsIncluded = false;
		
		// Loop through the pots total
		for(byte pot = 0; pot < sidePotsTotal; pot++)
		{
			// Make the beginning of our message state what pot we are dealing with
			theWinners = "";
			if(pot == 0)
				theWinners += AndroidCore.getContext().getString(R.string.main_pot) + " ";
			else
				theWinners += AndroidCore.getContext().getString(R.string.side_pot) + " ";
			
			// Add all the winners involved for this pot
			for(int i = 0; i < winners[pot].length; i++)
			{
				InGamePlayer winner = m_Table.getPlayer(winners[pot][i]);
				if(winner != null)
				{
					if( i > 0 )
						theWinners += ", ";
					
					theWinners += winner.getName();
					
					if(!userIsIncluded && isUsersSeat(winner.getSeatID()))
						userIsIncluded = true;
				}
			}
			
			// Display part of the message that has the won amount info
			if(winners[pot].length <= 1)
				theWinners += " " + AndroidCore.getContext().getString(R.string.won_money);
			else
				theWinners += " " + AndroidCore.getContext().getString(R.string.won_money_split);
			theWinners += potValue[pot];
			
			// Name the winning hand when the cards were shown
			if(m_Table.getHandSession().isShowdown())
			{
				// Two pair uses the "with" wording and every other rank uses "with a".
				if(handInfo[pot][0] == Constants.HAND_TWO_PAIR)
				{
					theWinners += " " + AndroidCore.getContext().getString(R.string.with) + " " + GameUtility.handNameToString(handInfo[pot][0]);
				}
				else
				{
					theWinners += " " + AndroidCore.getContext().getString(R.string.with_a) + " " + GameUtility.handNameToString(handInfo[pot][0]);
				}
			}
			
			// keep the cards of the first pot the user won for the game summary screen
			if(userIsIncluded && m_UsersHand == null)
			{
				m_UsersHand = new InGameCard[] {
						new InGameCard(handInfo[pot][1]),
						new InGameCard(handInfo[pot][2]),
						new InGameCard(handInfo[pot][3]),
						new InGameCard(handInfo[pot][4]),
						new InGameCard(handInfo[pot][5]),
					};
			}
			
			// Display the winner message in the chat system
			m_ChatSystemModel.incomingMessage(AndroidCore.getContext().getString(R.string.thk_admin), theWinners);
		}	
	}
	
	// Updates data from our local collection of players in the hand
	public void setPlayersActivityInHandSession( SyncEvent _syncEvent )
	{
		byte[] seats = _syncEvent.getSeat();
		byte[] lastActions = _syncEvent.getRoundAction();
		
		if(seats == null || lastActions == null)
			return;
		
		for( int playerIterator = 0; playerIterator < seats.length && playerIterator < lastActions.length; playerIterator++ )
		{
			InGamePlayer playa = getPlayer(seats[playerIterator]);
			playa.setLastAction(lastActions[playerIterator]);
			
			switch(lastActions[playerIterator])
			{
				// Quick play, fold and provide table mark a player as out of the current hand.
				// populatePlayers uses the same set.
				case THK4Protocol.QUICK_PLAY:
				case THK4Protocol.ACTION_FOLD:
				case THK4Protocol.PROVIDE_TABLE:
					playa.setActiveInHandSession(false);
					break;
				default:
					playa.setActiveInHandSession(true);
					break;
				
			}
		}
	}
	
	// Update players by the data passed to us from the sync event
	public void setPlayersData( SyncEvent _syncData )
	{
		byte[] seat = _syncData.getSeat();
		long[][] data = _syncData.getSyncCashData();
		byte[] action = _syncData.getRoundAction();
		
		// This assumes the seat, cash and action arrays hold at least getNumberOfPlayerAtTable
		// entries.
		for( byte i = 0; i < _syncData.getNumberOfPlayerAtTable(); i++ )
		{
			InGamePlayer player = getPlayer(seat[i]);
			player.setCashAtTable(data[i][0]);
			player.setAmountToCall(data[i][1]);
			
			// Of cash columns 4 and 5, the larger is used as the last action cost. Column 2 is not
			// read.
			if( data[i][4] > data[i][5] )
				player.setLastActionCost(data[i][4]);
			else
				player.setLastActionCost(data[i][5]);
			
			player.setTotalCall(data[i][3]);
			
			// An INVALID action leaves the player's earlier last action and action box unchanged.
			if( action[i] != INVALID )
			{
				player.setLastAction(action[i]);
				getListener().updateActionBox( seat[i] );
			}
		}
	}
	
	public void updateForWinners(DeclareWinnerEvent _declareWinnerEvent)
	{
		byte[][] winners = _declareWinnerEvent.getPotSplitWinners();
		getHandSession().setWinners(winners);
		
		int potCounter = 0;
		
		// return the uncalled part of the highest bid
		updateForOverBids();
		
		// Give all players involved in the hand their winnings
		for(long amount : _declareWinnerEvent.getPotSplitAmount())
		{
			// Every winner of a split pot is credited the full listed amount.
			for(byte seatID : winners[potCounter])
			{
				// track the user's winnings
				if(isUsersSeat(seatID))
					m_UsersWinnings += amount;
				
				getPlayer(seatID).addToCashAtTable(amount);
			}
			potCounter++;
		}
	}
	
	// Gives in over bids to highest bidder
	public void updateForOverBids()
	{
		long highestBid = 0;
		long secondHighestBid = 0;
		InGamePlayer highestPlayer = null;
		
		Hashtable<Byte, InGamePlayer> collection = getTableData().getPlayers();
		Collection<InGamePlayer> totalBidCollection = collection.values();
		Iterator<InGamePlayer> iterator = totalBidCollection.iterator();
		InGamePlayer player;
		
		// loop through all players
		while (iterator.hasNext())
		{
			player = iterator.next();
			
			// find highest from bids
			if(player.getTotalCall() > highestBid)
			{
				secondHighestBid = highestBid;
				highestBid = player.getTotalCall();
				highestPlayer = player;
			}
			else if(player.getTotalCall() > secondHighestBid)
			{
				secondHighestBid = player.getTotalCall();
			}
		}
		
		// give all the bid difference between highest and second highest.
		if(highestPlayer != null)
			highestPlayer.addToCashAtTable(highestBid - secondHighestBid);
	}
	
	// Other Methods ********************************************************
	
	private void setupForPlayersTurn( ActionOnEvent _actionOn)
	{
		// set players 'amount to call' value
		getPlayer(_actionOn.getSeat()).setAmountToCall(_actionOn.getToCall());
		
		// change active player
		InGameHandSession hs = m_Table.getHandSession();
		
		if(hs == null)
		{
			// A missing session is created with dealer seat 0 so the active seat and turn time can
			// be stored.
			m_Table.createNewHandSession((byte)0);
			hs = m_Table.getHandSession();
		}
		
		hs.setTurnPlayTime(_actionOn.getTurnPlayTime());
		changeActivePlayerTo( _actionOn.getSeat() );
	}
	
	private void populatePlayers( PlayersAtTableEvent _playersAtTable )
	{
		// The player map is rebuilt from scratch, so players missing from the event are dropped
		// from the table.
		Hashtable<Byte, InGamePlayer> players = new Hashtable<Byte, InGamePlayer>(_playersAtTable.getPlayerTotal());
		
		for( int count = 0; count < _playersAtTable.getPlayerTotal(); count++ )
		{
			byte playasSeat = _playersAtTable.getPlayersSeat()[count];
			
			InGamePlayer newPlayer = new InGamePlayer(playasSeat);
			newPlayer.setAvatar( _playersAtTable.getPlayersAvatars()[count]);
			newPlayer.setCashAtTable( _playersAtTable.getPlayersCashAtTable()[count] );
			newPlayer.setName( _playersAtTable.getPlayersAlias()[count] );
			newPlayer.setLastAction( _playersAtTable.getPlayersLastAction()[count] );
			
			if( _playersAtTable.getPlayersLastAction()[count] == THK4Protocol.ACTION_FOLD || 
				_playersAtTable.getPlayersLastAction()[count] == THK4Protocol.QUICK_PLAY ||
				_playersAtTable.getPlayersLastAction()[count] == THK4Protocol.PROVIDE_TABLE )
			{
				newPlayer.setActiveInHandSession(false);
			}
			else
			{
				newPlayer.setActiveInHandSession(true);
			}
				
			players.put(newPlayer.getSeatID(), newPlayer);
		}

		m_Table.setPlayers( players );
	}
	
	// Model Getters ********************************************************
	
	public InGameTable getTableData()
	{
		return m_Table;
	}
	
	public InGamePlayer getUserPlayer()
	{
		return m_Table.getPlayer(m_UserSeatID);
	}
	
	public boolean isUsersSeat( byte _seatID )
	{
		return _seatID == m_UserSeatID;
	}
	
	// No other player with cash at the table; false when there is no table data
	public boolean isUserAlone()
	{
		InGamePlayer player;
		if( m_Table != null && m_Table.getPlayers() != null )
		{
			Iterator<InGamePlayer> iterator = m_Table.getPlayers().values().iterator();
			while(iterator.hasNext())
			{
				player = iterator.next();

				// Players with no cash at the table do not count as company, so busted players
				// still leave the user alone.
				if(player != getUserPlayer() && player.getCashAtTable() > 0)
					return false;
			}
			
			return true;
		}
		
		return false;
	}
	
	// If the user goes idle then make sure the player folds by sending a net event
	public void setUserIdleState(boolean _isIdle)
	{
		if(_isIdle)
		{
			// An idle user folds when facing a bet and checks otherwise, so they never call
			// automatically.
			if(getUserPlayer().getAmountToCall() > 0)
				NetworkManager.getInstance().send(ActionFoldEvent.createActionFoldEvent());
			else
				NetworkManager.getInstance().send(ActionCheckEvent.createActionCheckEvent());
			
			// hide the bet system
			getListener().setBetSystemVisibility( false );
		}
		
		getUserPlayer().setIdle(_isIdle);
		
		// Update the view for idle state
		getListener().updateIdleState();
	}
	
	public InGamePlayer getActivePlayer()
	{
		return getPlayer(m_Table.getHandSession().getActiveSeat());
	}
	
	private void changeActivePlayerTo( byte _playerID )
	{
		getHandSession().setActiveSeat(_playerID);
	}
	
	public long getAmountToCall()
	{
		return getUserPlayer().getAmountToCall();
	}
	
	// Small getters for convience...
	
	private InGameViewInterface getListener()
	{
		return (InGameViewInterface)m_Listener;
	}

	public byte  getSeatPositionFromSeatID(byte _seat)
	{
		 // Seats are rotated so the user sits at position 0, with 6 seats wrapping around.
		 // Example: user at seat 4 and seat 1 gives 1 - 4 + 6 = 3.
		 int pos = _seat - m_UserSeatID;
		 
		 if(pos < 0)
			 pos += Constants.MAX_PLAYERS;
		 
		 return (byte)pos;
	}
	
	public InGamePlayer getPlayer(byte _seat)
	{
		return m_Table.getPlayer(_seat);
	}
	
	public Hashtable<Byte,InGamePlayer> getPlayers()
	{
		return m_Table.getPlayers();
	}
	
	public InGameCard[] getUsersPocketCards()
	{
		return m_Table.getPlayer(m_UserSeatID).getPocketCards();
	}
	
	public long getPotValue()
	{
		return m_Table.getHandSession().getMainPotTotal();
	}
	
	public InGameHandSession getHandSession()
	{
		return m_Table.getHandSession();
	}
	
	// Used to tell the ingame view that the user has clicked the fold or call button
	public void actionTaken()
	{
		// disable timer
		getListener().resetTurnTimer();
		
		// remove slider
		getListener().setBetSystemVisibility( false );
	}
	
	// Ask the server to put the user in idle state once their turn timer runs out
	public void onUserTurnTimerDone()
	{
		NetworkManager.getInstance().send( EnableIdleStateEvent.createEnableIdleStateEvent() );
	}
	
	// attempt to leave current table
	public void leaveTable()
	{
		NetworkManager.getInstance().send( LeaveTableEvent.createLeaveTableEvent() );
		
		getListener().updateLeaveTableDelay();
		
		// The bankroll may have changed while playing at the table, so update it.
		NetworkManager.getInstance().send( GetPlayerInfoEvent.createGetPlayerInfoEvent() );
	}
}
