package com.ralvidor.thkl.model.achievements;

/**
 * Unlocks on logins spaced by the owner's last modified time.
 */
public class LoginAchievementLock extends AchievementLock {

	private static final long MILLIS_IN_A_DAY = 24*60*60*1000;
	
	private boolean m_Consecutively;
	private Achievement m_Owner;
	
	public LoginAchievementLock(Achievement lockOwner, boolean consecutive) {
		super();
		m_Owner = lockOwner;
		m_Consecutively = consecutive;
	}

	@Override
	public boolean isUnlockableWith(AchievementKey key) {
		if(key instanceof LoginAchievementKey){
			// first login ever counts right away
			if(m_Owner.getLastModifiedTime() == 0)
				return true;
			// In consecutive mode exactly one day since the last change falls into the reset branch.
			if(System.currentTimeMillis() - m_Owner.getLastModifiedTime() > MILLIS_IN_A_DAY){
				// In consecutive mode only a gap between one and two days unlocks, e.g. 30 hours;
				// 50 hours resets. Otherwise any gap over a day unlocks.
				if(!m_Consecutively || 
						(System.currentTimeMillis() - m_Owner.getLastModifiedTime()) < 2*MILLIS_IN_A_DAY)
					return true;
				m_Owner.resetCompletionRate();
			}else if(m_Consecutively){
				m_Owner.resetCompletionRate();
			}
		}
		return false;
	}

}
