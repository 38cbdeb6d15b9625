/*
 * Key recording whether a hand was won, lost or left undefined.
 */
package com.ralvidor.thkl.model.achievements;

public class HandResultAchievementKey extends AchievementKey 
{
	public static final int RESULT_LOSER = 0x000;
	public static final int RESULT_WINNER = 0x001;
	/**
	 * As an int, 0xFFFFFFFF is -1, which is why the constructor accepts -1.
	 */
	public static final int RESULT_UNDEFINED = 0xFFFFFFFF;
	
	private int m_Result = RESULT_UNDEFINED;
	
	/**
	 * @param result valid entries are RESULT_LOSER, RESULT_WINNER or RESULT_UNDEFINED
	 */
	public HandResultAchievementKey(int result) throws IllegalArgumentException
	{
		// Only -1, 0 and 1 are accepted. For example, 2 throws.
		if(result > 1 || result < -1)
			throw new IllegalArgumentException("Invalid parameter passed for needWin result");
		
		m_Result = result;
	}
	
	public int getResult()
	{
		return m_Result;
	}

}
