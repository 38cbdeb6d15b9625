/*
 * Lock that opens only for a bankroll key reporting at least the target amount.
 */
package com.ralvidor.thkl.model.achievements;

public class BankrollAchievementLock extends AchievementLock 
{
	private long m_BankrollTarget = 0;
	
	public BankrollAchievementLock(long target)
	{
		m_BankrollTarget = target;
	}
	@Override
	public boolean isUnlockableWith(AchievementKey key) 
	{
		boolean retVal = false;
		
		if(key instanceof BankrollAchievementKey)
		{
			// The comparison is inclusive: a target of 1000 accepts a bankroll of exactly 1000.
			// Keys of any other type are rejected.
			if(((BankrollAchievementKey) key).getBankroll() >= m_BankrollTarget)
				retVal = true;
		}
		
		return retVal;
	}

}
