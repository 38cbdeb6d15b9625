package com.ralvidor.thkl.model;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.ActionCallEvent;
import com.ralvidor.thkl.net.events.ActionCheckEvent;
import com.ralvidor.thkl.net.events.ActionFoldEvent;
import com.ralvidor.thkl.net.events.ActionRaiseEvent;
import com.ralvidor.thkl.net.events.DisableIdleStateEvent;
import com.ralvidor.thkl.views.interfaces.BetSystemViewInterface;

/**
 * Model for the bet system used in-game. Handles player input and interaction with
 * {@link InGameModel}
 * 
 */
public class BetSystemModel extends Model {
	
	/** Constant value of the fold functionality */
	public static final int FOLD = 0;
	/** Constant value of the checkCall functionality */
	public static final int CHECKCALL = 1;
	/** Constant value of the raise functionality */
	public static final int RAISE = 2;
	/** Constant value of the betPot functionality */
	public static final int BETPOT = 3;
	/** Constant value of the allIn functionality */
	public static final int ALLIN = 4;
	/** Constant value of the functionality considered valid */
	public static final int VALID_ACTION = -2;
	/** Constant value of the functionality considered invalid */
	public static final int INVALID_ACTION = -1;
	/** Constant array size of all of the bet system functionality */
	public static final int NUMBER_USER_ACTIONS = 5;
	
	/** Reference to the {@link InGameModel} */
	private InGameModel m_GameModel;
	/** Holder for string representation of actions */
	private String m_ActionText;
	/** Holder for amount to raise */
	private long m_RaiseAmount = 0;

	/**
	 * Drops the game model and action text; any bet call after this fails on the null game model.
	 */
	@Override
	public void onDestroy() {
		m_ActionText = null;
		m_GameModel = null;
	}
	
	public void setGameModel(InGameModel gameModel) {
		m_GameModel = gameModel;
	}
	
	public void clickedFoldButton() {
		NetworkManager.getInstance().send(ActionFoldEvent.createActionFoldEvent());
	}
	
	public void clickedCallButton() {
		// A zero amount to call means nothing is owed, so the same button sends a check instead of
		// a call.
		if(getToCall() == 0) {
			NetworkManager.getInstance().send(ActionCheckEvent.createActionCheckEvent());
		} else {
			NetworkManager.getInstance().send(ActionCallEvent.createActionCallEvent());
		}
	}
	
	public void clickedRaiseButton() {
		getListener().showRaiseBar(true);
	}
	
	public void clickedConfirmRaiseButton() {
		// Sends the amount last set by the seek bar, the edit text or resetRaiseAmount; the server
		// gets no other value.
		NetworkManager.getInstance().send(ActionRaiseEvent.createActionRaiseEvent(m_RaiseAmount));
		getListener().showRaiseBar(false);
	}
	
	public void clickedCancelRaiseButton() {
		getListener().showRaiseBar(false);
	}
	
	public void clickedBetPotButton() {
		NetworkManager.getInstance().send(ActionRaiseEvent.createActionRaiseEvent(getMainPotTotal()));
	}
	
	public void clickedAllInButton() {
		// A player whose cash only covers the call, or less, goes all-in by calling, since a raise
		// would be zero or negative.
		if(getCashAtTable() <= getToCall()) {
			NetworkManager.getInstance().send(ActionCallEvent.createActionCallEvent());
		} else {
			// Raises everything left after the call, e.g. 500 at the table with 100 to call raises
			// 400.
			NetworkManager.getInstance().send(ActionRaiseEvent.createActionRaiseEvent(getMaxRaise()));
		}
	}
	
	/**
	 * Only sends the idle-disable event when the user player is idle, so repeat calls send
	 * nothing.
	 */
	public void ensurePlayerIsActive() {
		if(m_GameModel.getUserPlayer().isIdle()) {
			NetworkManager.getInstance().send(DisableIdleStateEvent.createDisableIdleStateEvent());
		}
	}
	
	public void actionTaken() {
		m_GameModel.actionTaken();
	}
	
	public void focusedFoldButton() {
		m_ActionText = ((AndroidCore)AndroidCore.getContext()).getString(R.string.fold);
		((BetSystemViewInterface)m_Listener).updateActionText();
	}
	
	public void focusedCallButton() {
		// The call text shows the owed amount, e.g. "Call: $40"; with nothing owed it reads as a
		// check.
		if(getToCall() > 0) {
			m_ActionText = ((AndroidCore)AndroidCore.getContext()).getString(R.string.call) + ": $" + String.valueOf(getToCall());
		} else {
			m_ActionText = ((AndroidCore)AndroidCore.getContext()).getString(R.string.check);
		}
		((BetSystemViewInterface)m_Listener).updateActionText();
	}
	
	public void focusedRaiseButton() {
		m_ActionText = ((AndroidCore)AndroidCore.getContext()).getString(R.string.raise);
		((BetSystemViewInterface)m_Listener).updateActionText();
	}
	
	public void focusedBetPotButton() {
		m_ActionText = ((AndroidCore)AndroidCore.getContext()).getString(R.string.raise) + ": $" + String.valueOf(getMainPotTotal());
		((BetSystemViewInterface)m_Listener).updateActionText();
	}
	
	public void focusedAllInButton() {
		// Short stacks see a call label, but the amount shown is always the whole cash at the
		// table.
		if(getToCall() > getCashAtTable()) {
			m_ActionText = ((AndroidCore)AndroidCore.getContext()).getString(R.string.call) + ": $";
		} else {
			m_ActionText = ((AndroidCore)AndroidCore.getContext()).getString(R.string.all_in) + ": $";
		}
		m_ActionText += String.valueOf(getCashAtTable());
		((BetSystemViewInterface)m_Listener).updateActionText();
	}

	public void onRaiseSeekBarChanged(int progress) {
		m_RaiseAmount = getSeekBarRaiseValue(progress);
		((BetSystemViewInterface)m_Listener).updateRaiseEditText();
	}

	public void onRaiseEditTextChanged(long amount) {
		// Clamps typed input into [min raise, max raise]; if max is below min, max wins because it
		// is checked second.
		if(amount < getMinRaise()) {
			amount = getMinRaise();
		} else if(amount > getMaxRaise()) {
			amount = getMaxRaise();
		}
		m_RaiseAmount = amount;
		((BetSystemViewInterface)m_Listener).updateRaiseEditText();
		((BetSystemViewInterface)m_Listener).updateRaiseSeekBarProgress();
	}
	
	/**
	 * Gets a string representation of the action text for the currently focused
	 * bet system option.
	 * @return The action text of the selected bet system option
	 */
	public String getActionText() {
		return m_ActionText;
	}
	
	/**
	 * Gets the minimum raise, which is the big blind listed within the {@link TableData}
	 * @return The minimum raise
	 */
	public long getMinRaise() {
		return m_GameModel.getTableData().getBigBlind();
	}
	
	/**
	 * Gets the user currently allowed maximum raise
	 * @return The maximum allowed raise
	 */
	public long getMaxRaise() {
		// Can be zero or negative when the call takes all or more than the player's cash.
		return getCashAtTable() - getToCall();
	}
	
	/**
	 * Gets the amount of chips the player is currently required to call
	 * @return The chip amount of the call
	 */
	public long getToCall() {
		return m_GameModel.getAmountToCall();
	}
	
	/**
	 * Gets the total chips accrued in the main pot
	 * @return Amount of chips in main pot
	 */
	public long getMainPotTotal() {
		return m_GameModel.getTableData().getHandSession().getMainPotTotal();
	}
	
	/**
	 * Gets the total chips the player is currently sitting with
	 * @return Amount of chips at the table
	 */
	public long getCashAtTable() {
		return m_GameModel.getUserPlayer().getCashAtTable();
	}
	
	/**
	 * Determines if each of the bet system functionality is valid or not.
	 * The returned array is in the correct order of each of the available
	 * bet system functions and will return {@link VALID_ACTION} or
	 * {@link INVALID_ACTION}
	 * @return Array of #{@link NUMBER_USER_ACTIONS} size
	 */
	public int[] getValidActions() {
		int[] actions = new int[NUMBER_USER_ACTIONS];
		
		actions[FOLD] = VALID_ACTION;
		// Checking or calling is allowed only when cash covers the full amount to call.
		actions[CHECKCALL] = getCashAtTable() >= getToCall() ? VALID_ACTION : INVALID_ACTION;
		actions[RAISE] = getCashAtTable() > getToCall() ? VALID_ACTION : INVALID_ACTION;
		// The pot is raised on top of the call, so the cash must cover both.
		actions[BETPOT] = getCashAtTable() >= getToCall() + getMainPotTotal() ? VALID_ACTION : INVALID_ACTION;
		// All-in stays valid even when cash is below the call, since it then sends a call.
		actions[ALLIN] = getCashAtTable() <= 0 ? INVALID_ACTION : VALID_ACTION;
		
		return actions;
	}

	public void setRaiseAmount(long raiseAmount) {
		m_RaiseAmount = raiseAmount;
	}
	
	public long getRaiseAmount() {
		return m_RaiseAmount;
	}

	public void resetRaiseAmount() {
		m_RaiseAmount = getMinRaise();
	}

	private BetSystemViewInterface getListener() {
		return (BetSystemViewInterface)m_Listener;
	}
	
	/**
	 * Gets the total number of steps in the allowed range
	 * @return Number of steps in the allowed raise range
	 */
	public int getSeekBarStepsTotal() {
		// Counts min-raise steps up to the max, minus one when the max is an exact multiple, so
		// the last step lands on the max. E.g. max 100, min 20 gives 4 steps (0..4); max 110 gives
		// 5. Divides by zero when the big blind is zero.
		return (int) ((getMaxRaise() % getMinRaise() == 0) ? getMaxRaise() / getMinRaise() - 1: getMaxRaise() / getMinRaise());
	}
	
	/**
	 * Gets the raise amount at a targeted step location
	 * Usage is for when attaching a seekbar progress
	 * @param progress The step to get the raise amount
	 * @return The raise amount at the targeted step
	 */
	public long getSeekBarRaiseValue(int progress) {
		// Step p is worth (p + 1) min raises except the last step, which is the exact max, e.g.
		// max 110, min 20: step 5 gives 110, step 2 gives 60.
		return (progress == getSeekBarStepsTotal() ? getMaxRaise() : (progress + 1) * getMinRaise());
	}
	
	/**
	 * Gets the current seekbar progress based on the amount to raise
	 * @return The seekbar progress relative to the amount to raise
	 */
	public int getSeekBarProgress() {
		// Inverse of getSeekBarRaiseValue, rounding down, except the max, which is the last step;
		// e.g. 110 with min 20 gives step 5, and 105 gives step 4.
		return getRaiseAmount() == getMaxRaise() ? getSeekBarStepsTotal() : (int) (getRaiseAmount() / getMinRaise()) - 1;
	}
}
