package com.ralvidor.thkl.model;

import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.thkl.listeners.AchievementUnlockedListener;
import com.ralvidor.thkl.model.achievements.Achievement;
import com.ralvidor.thkl.model.achievements.AchievementBuilder;
import com.ralvidor.thkl.model.achievements.AchievementKey;
import com.ralvidor.thkl.model.achievements.AchievementKeyProvider;
import com.ralvidor.thkl.model.achievements.AchievementLockInspector;
import com.ralvidor.thkl.model.achievements.HandAchievementKey;
import com.ralvidor.thkl.model.achievements.HandResultAchievementKey;
import com.ralvidor.thkl.model.achievements.PocketAchievementKey;
import com.ralvidor.thkl.model.achievements.ShowdownAchievementKey;
import com.ralvidor.thkl.model.achievements.WinningsAchievementKey;

import java.util.LinkedHashMap;
import java.util.Vector;

/**
 * The AchievementManager is a singleton class used for delegating achievement keys and inspectors and handling achievement
 * targets when they are reached.
 * 
 *
 */
public class AchievementManager implements AchievementUnlockedListener, AchievementKeyProvider {
	
	/**
	 * Log tag for unlock messages.
	 */
	private static final String TAG = "AchievementManager.java";
	private static AchievementManager m_Instance = null;
	/**
	 * Set just before keys are delivered and cleared afterwards; inspectors are only tried while
	 * it is true.
	 */
	private boolean m_NewKeys = false;
	private Vector<AchievementLockInspector> m_Inspectors = new Vector<AchievementLockInspector>();

	private AchievementManager() {}
	
	/**
	 * Lazy singleton with no synchronisation, so the first call must come from one thread.
	 */
	public static AchievementManager getInstance() {
		if(m_Instance == null)
			m_Instance = new AchievementManager();
		
		return m_Instance;
	}
	
	/**
	 * Retrieves the Achievement list from the AchievementBuilder and sets the Achievement Manager as the
	 * listener to be called on when an Achievement is unlocked.
	 */
	public void init() {
		// The manager is both the key provider and the single unlock listener for every loaded
		// achievement.
		AchievementBuilder ab = AchievementBuilder.getInstance(this);
		ab.setAchievementUnlockedListeners(new AchievementUnlockedListener[]{this});
		ab.loadAchievements();
	}

	/**
	 * Builds an {@link AchievementKey} with the provided parameters and delivers them to all attached {@link AchievementLockInspector}s.
	 * @param aHand the hand to check, null if not applicable.
	 * @param aPocket the pocket cards used.
	 * @param aMoneyWon the money won or lost
	 * @param aWonHand whether or not the player won the hand.
	 * @param aShowdown whether or not a showdown happened
	 */
	public void makeAchievementKeyWith(InGameCard[] aHand,
			InGameCard[] aPocket, long aMoneyWon, boolean aWonHand,
			boolean aShowdown) {
		// At most five keys; the hand key is left out when no hand is given.
		Vector<AchievementKey> aKeys = new Vector<AchievementKey>(5);
		if(aHand != null)
			aKeys.add(new HandAchievementKey(aHand));
		// The pocket must hold at least two cards; a null or shorter array throws here.
		aKeys.add(new PocketAchievementKey(aPocket[0],aPocket[1]));
		aKeys.add(new WinningsAchievementKey(aMoneyWon));
		aKeys.add(new HandResultAchievementKey(aWonHand?HandResultAchievementKey.RESULT_WINNER:HandResultAchievementKey.RESULT_LOSER));
		aKeys.add(new ShowdownAchievementKey(aShowdown));
		
		this.setChangedKeys();
		
		// Delivery only happens while the flag is set, so setting it first is required.
		this.deliverKeys(aKeys);
	}
	
	private void setChangedKeys() {
		this.m_NewKeys = true;
	}

	/**
	 * The no-argument form builds and delivers nothing.
	 */
	@Override
	public void makeAchievementKeyWith() {
		
	}

	/**
	 * Creates a LinkedHashMap from every AchievementInspector in the system
	 * with the ID as key and the Achievement as value.
	 * @return A LinkedHashMap of Achievements in the system.
	 */
	public LinkedHashMap<Integer,Achievement> getAchievementList() {
		// Insertion order follows the order inspectors were added; a later inspector overwrites an
		// earlier one with the same id.
		LinkedHashMap<Integer,Achievement> achieves = new LinkedHashMap<Integer,Achievement>();
		for(AchievementLockInspector ali : m_Inspectors) {
			achieves.putAll(ali.getAchievements());
		}
		return achieves;
	}

	@Override
	public void unlocked(Achievement aAchievement) {
		Log.d(TAG,aAchievement.getName() + " was unlocked");
		((RalvidorGame)AndroidCore.getContext()).addAchievementNotification(aAchievement);
	}

	@Override
	public void deliverKeys(Vector<AchievementKey> aKeys) {
		// With no pending flag the keys are dropped, but the flag is still cleared.
		if(this.hasNewKey()) {
			for(AchievementLockInspector inspector : this.m_Inspectors)
				inspector.tryKeys(this, aKeys);
		}
		this.m_NewKeys = false;
	}

	@Override
	public boolean hasNewKey() {
		return this.m_NewKeys;
	}
	
	@Override
	public void addInspector(AchievementLockInspector aInspector) {
		// An inspector is only added once, so keys are not tried twice against it.
		if(!this.m_Inspectors.contains(aInspector))
			this.m_Inspectors.add(aInspector);
	}
	
	public boolean hasInspectors() {
		return this.m_Inspectors.size() > 0;
	}

	/**
	 * Sends a single key straight to every inspector; the flag is set for the duration so
	 * inspectors see a new key.
	 */
	public void makeAchievementKeyWith(AchievementKey aKey) {
		this.setChangedKeys();
		for(AchievementLockInspector inspector : this.m_Inspectors)
			inspector.tryKey(this, aKey);
		this.m_NewKeys = false;
	}
}
