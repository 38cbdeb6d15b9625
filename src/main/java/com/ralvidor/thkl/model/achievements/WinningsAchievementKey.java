package com.ralvidor.thkl.model.achievements;

/**
 * Reports the amount won in one hand.
 */
public class WinningsAchievementKey extends AchievementKey {

	//default parameters
	protected long m_Winnings = 0;
	
	
	public WinningsAchievementKey(long winnings) {
		m_Winnings = winnings;
	}
	
	/**
	 * @return the winnings of the hand won
	 */
	public long getWinnings(){
		return m_Winnings;
	}
	

}
