package com.ralvidor.thkl.model;

import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.thkl.net.THK4Protocol;

public class InGamePlayer
{

	private static final String	TAG			= "InGamePlayer";
	private String				m_Name;
	private long				m_CashAtTable;
	private byte				m_LastAction;
	private long				m_LastActionCost;
	private int					m_Avatar;
	private byte				m_SeatID;
	private InGameCard[]		m_Pocket;
	// this variable represents the total amount a player has added to the pot
	// per
	// a hand
	private long				m_TotalCall;
	private long				m_AmountToCall;

	private boolean				m_ActiveInHandSession;
	private boolean				m_IdleState;

	public InGamePlayer()
	{
		// Seat -1 marks a player with no seat yet.
		m_SeatID = -1;
		m_ActiveInHandSession = false;
		m_IdleState = false;
		m_LastActionCost = 0;
		m_AmountToCall = 0;
		// Name starts as the empty-seat label until the server supplies one.
		m_Name = ((AndroidCore) AndroidCore.getContext()).getString(R.string.empty_seat);
	}

	public InGamePlayer(byte seatID)
	{
		m_SeatID = seatID;
		m_ActiveInHandSession = false;
		m_IdleState = false;
		m_Name = ((AndroidCore) AndroidCore.getContext()).getString(R.string.empty_seat);
	}

	public void setSeatID(byte seatID) {
		m_SeatID = seatID;
	}

	public byte getSeatID() {
		return m_SeatID;
	}

	public boolean isIdle() {
		return m_IdleState;
	}

	public void setIdle(boolean onIdle) {
		m_IdleState = onIdle;
	}

	public void setName(String name)
	{
		m_Name = name;
	}

	public String getName()
	{
		return m_Name;
	}

	public void setCashAtTable(long cashAtTable)
	{
		m_CashAtTable = cashAtTable;
	}

	public void setLastAction(byte action)
	{
		m_LastAction = action;
	}

	public byte getLastAction()
	{
		return m_LastAction;
	}

	public long getCashAtTable()
	{
		return m_CashAtTable;
	}

	public void setAvatar(int avatar)
	{
		m_Avatar = avatar;
	}

	public int getAvatar()
	{
		return m_Avatar;
	}

	public void setPocketCards(InGameCard[] pocket)
	{
		m_Pocket = pocket;
	}

	public InGameCard[] getPocketCards()
	{
		return m_Pocket;
	}

	public boolean isActiveInHandSession()
	{
		return m_ActiveInHandSession;
	}

	public void setActiveInHandSession(boolean active)
	{
		m_ActiveInHandSession = active;
	}

	/**
	 * Adds the cost to the running hand total; for a raise the amount to call is added as well,
	 * so set the last action before the cost.
	 */
	public void setLastActionCost(long cost)
	{
		m_LastActionCost = cost;

		// a raise also adds the amount the player had to call
		switch (m_LastAction)
		{
			case THK4Protocol.ACTION_RAISE:

				m_TotalCall += (m_LastActionCost + m_AmountToCall);
				break;

			default:

				m_TotalCall += m_LastActionCost;
				break;

		}


	}

	public long getTotalCall()
	{
		return m_TotalCall;
	}

	public void setTotalCall(long totalCall)
	{
		m_TotalCall = totalCall;
	}

	public void resetTotalCall()
	{
		m_TotalCall = 0;
	}

	public long getLastActionCost()
	{
		return m_LastActionCost;
	}

	public void setAmountToCall(long amount)
	{
		m_AmountToCall = amount;
	}

	public long getAmountToCall()
	{
		return m_AmountToCall;
	}

	public String getLastActionText()
	{

		String returnValue;

		switch (m_LastAction)
		{
			case THK4Protocol.ACTION_RAISE:

				returnValue = AndroidCore.getContext().getString(R.string.raise);
				returnValue += " $" + m_LastActionCost;
				break;

			case THK4Protocol.LEAVE_TABLE:

				returnValue = AndroidCore.getContext().getString(R.string.leave_table);
				break;

			case THK4Protocol.QUICK_PLAY:
			case THK4Protocol.PROVIDE_TABLE:

				returnValue = AndroidCore.getContext().getString(R.string.waiting);
				break;

			case THK4Protocol.ACTION_CALL:

				// For a call, paying less than the amount to call is shown as all-in rather
				// than call.
				returnValue = m_LastActionCost < m_AmountToCall
						? AndroidCore.getContext().getString(R.string.all_in)
						: AndroidCore.getContext().getString(R.string.call);
				returnValue += " $" + m_LastActionCost;
				break;

			case THK4Protocol.ACTION_CHECK:

				returnValue = AndroidCore.getContext().getString(R.string.check);
				break;

			case THK4Protocol.ACTION_FOLD:

				returnValue = AndroidCore.getContext().getString(R.string.fold);
				break;

			default:

				Log.e(TAG, "Unknown action found for LastAction of player: " + getName()
						+ " and value = " + m_LastAction);
				returnValue = "UnknownError";
				break;

		}

		return returnValue;
	}

	public void addToCashAtTable(long value)
	{
		m_CashAtTable += value;
	}

	/**
	 * Sets the action to a check before recording the cost so the blind is counted once, not as a
	 * raise.
	 */
	public void applyBlindCost(long blindCost)
	{
		m_CashAtTable -= blindCost;
		m_LastAction = THK4Protocol.ACTION_CHECK;
		setLastActionCost(blindCost);
	}

	public void syncPlayerData(InGamePlayer serverData)
	{

		// A zero or negative server cash value is ignored, keeping the cached amount.
		if (serverData.getCashAtTable() > 0)
		{
			setCashAtTable(serverData.getCashAtTable());
		}
	}

}
