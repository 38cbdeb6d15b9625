package com.ralvidor.thkl.model;

import com.ralvidor.model.Model;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.QuickPlayEvent;
import com.ralvidor.thkl.net.events.RebuyEvent;
import com.ralvidor.thkl.views.BuyInView;

/**
 * Model for quick play buy-in screen.
 * 
 */
public class BuyInModel extends Model {

	/** Amount of seekbar steps */
	private static final int SEEKBAR_STEPS_TOTAL = 10;
	
	/** {@link InGameTable} the model was initialized with */
	private InGameTable m_Table;
	
	/** Holds whether the buy in is to re-join the same table */
	private boolean m_rebuyFlag = false;
	
	@Override
	public void onDestroy() {
		m_Table = null;
	}

	/**
	 * Sends a rebuy or quick play event based on the information initialized in the model
	 * @param buyInAmount Amount to buy chips for
	 */
	public void playClicked(long buyInAmount) {
		// The rebuy flag alone picks the event; both use the table set by setInGameTable, which
		// must be called first.
		if(m_rebuyFlag) {
			NetworkManager.getInstance().send(RebuyEvent.createRebuyEvent(m_Table.getTableID(), buyInAmount));
		} else {
			NetworkManager.getInstance().send(QuickPlayEvent.createQuickPlayEvent(m_Table.getTableID(), buyInAmount));
		}
		((BuyInView)m_Listener).finish();
	}
	
	/**
	 * Initializes the model with a quick play table
	 * @param table {@link InGameTable}
	 */
	public void setInGameTable(InGameTable table) {
		m_Table = table;
	}
	
	/**
	 * Gets the calculated minimum buy in amount
	 * @return The minimum allowed buy in amount
	 */
	public long getMinimumBuyIn() {
		return m_Table.getMinBuyIn();
	}
	
	/**
	 * Gets the calculated maximum buy in amount
	 * @return The maximum allowed buy in amount
	 */
	public long getMaximumBuyIn() {
		// The smaller of the table maximum and the player's bankroll.
		return (m_Table.getMaxBuyIn() < PlayerData.getInstance().getBankroll() ? m_Table.getMaxBuyIn() : PlayerData.getInstance().getBankroll());
	}
	
	/**
	 * Gets the amount of steps the buy in bar has
	 * @return The amount of steps in the buy in bar
	 */
	public int getSeekBarStepsTotal() {
		return SEEKBAR_STEPS_TOTAL;
	}
	
	/**
	 * The incremental amount of each step
	 * @return The incremental amount of each seek bar step
	 */
	public long getSeekBarIncrementPerStep() {
		// Integer division drops the remainder, e.g. min 100, max 1055 gives 95 per step, so step
		// 10 reaches 1050, not the max.
		return (getMaximumBuyIn() - getMinimumBuyIn()) / getSeekBarStepsTotal();
	}

	/**
	 * Generates the relational string of the seek bar progress
	 * @param progress The progress step to targeted step to find the stored value
	 * @return A string of how much the progress step is worth
	 */
	public String getSeekBarProgressToString(int progress) {
		return String.valueOf((progress * getSeekBarIncrementPerStep()) + getMinimumBuyIn());
	}

	/**
	 * Gets the relational seek bar step based on a user input buy-in amount
	 * @param amountString The buy-in amount string from user input
	 * @return The seek bar progress step relative to the point
	 */
	public int getStringToSeekBarProgress(String amountString) {
		// Throws NumberFormatException on empty or non-numeric input, and on values beyond the int
		// range.
		int amount = Integer.parseInt(amountString);
		// Divides by zero when min and max differ by less than the step count.
		return (int) ((amount - getMinimumBuyIn()) / (getSeekBarIncrementPerStep()));
	}
	
	/**
	 * Sets the internal flag for rebuy events or quick play buy ins
	 * @param rebuy The boolean flag for rebuys
	 */
	public void setRebuyFlag(boolean rebuy) {
		m_rebuyFlag = rebuy;
	}
	
}
