/*
 * Counts hands whose result matches a required value and unlocks once the count reaches the
 * target; in consecutive mode a mismatch resets the count. Every isUnlockableWith call counts, so
 * call it once per hand.
 */
package com.ralvidor.thkl.model.achievements;

public class HandResultAchievementLock extends AchievementLock {
	
	//default parameters
	protected int m_RequiredResult = -1;
	protected long m_OccurencesRequired = 0;
	protected long m_OccurenceCounter = 0;
	protected boolean m_Consecutive = false;
	
	public HandResultAchievementLock(int requiredResult, long occurences, boolean consecutive) throws IllegalArgumentException{
		super();
		m_OccurencesRequired = occurences;
		m_Consecutive = consecutive;
		// Only -1, 0 and 1 are accepted; -1 matches every result.
		if(requiredResult > 1 || requiredResult < -1)
			throw new IllegalArgumentException("Invalid parameter passed for needWin result");
		m_RequiredResult = requiredResult;
	}
	
	private void resetOccurences(){
		m_OccurenceCounter = 0;
	}

	@Override
	public boolean isUnlockableWith(AchievementKey key) {
		if(key instanceof HandResultAchievementKey){
			HandResultAchievementKey handResult = (HandResultAchievementKey)key;
			if(m_RequiredResult == -1 || handResult.getResult() == m_RequiredResult){
				m_OccurenceCounter++;
				if(m_OccurenceCounter >= m_OccurencesRequired)
					return true;
				
			}else{
				// Example: required 1, target 2, consecutive, results 1, 0, 1 give counts 1, 0, 1,
				// so no unlock.
				if(m_Consecutive)
					resetOccurences();
			}
			
			
		}
		return false;
	}

}
