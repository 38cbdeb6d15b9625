/*
 * Achievement key carrying a bankroll amount for comparison against lock targets.
 */
package com.ralvidor.thkl.model.achievements;

public class BankrollAchievementKey extends AchievementKey 
{
	private long m_Bankroll;
	
	public BankrollAchievementKey(long bankroll)
	{
		m_Bankroll = bankroll;
	}
	
	public long getBankroll()
	{
		return m_Bankroll;
	}
	
}
