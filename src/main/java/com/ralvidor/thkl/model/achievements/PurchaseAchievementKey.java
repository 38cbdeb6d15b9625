/*
 * Marker key with no data; PurchaseAchievementLock unlocks on its type alone.
 */
package com.ralvidor.thkl.model.achievements;

public class PurchaseAchievementKey extends AchievementKey {
}
