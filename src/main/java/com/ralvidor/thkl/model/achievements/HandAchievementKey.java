/*
 * Key holding a card array for hand locks. The array is stored and returned as is, without
 * copying.
 */
package com.ralvidor.thkl.model.achievements;

import com.ralvidor.thkl.model.InGameCard;

public class HandAchievementKey extends AchievementKey 
{
	protected InGameCard[] m_Hand = null;
	
	public HandAchievementKey(InGameCard[] hand)
	{
		m_Hand = hand;
	}
	
	public InGameCard[] getHand()
	{
		return m_Hand;
	}
	
}
