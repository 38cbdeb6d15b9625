/*
 * Contract for a key source that takes lock inspectors, reports new keys and delivers keys into a
 * caller's vector.
 */
package com.ralvidor.thkl.model.achievements;

import java.util.Vector;

public interface AchievementKeyProvider 
{
	public void makeAchievementKeyWith();
	public void addInspector(AchievementLockInspector inspector);
	public boolean hasNewKey();
	public void deliverKeys(Vector<AchievementKey> destination);
}
