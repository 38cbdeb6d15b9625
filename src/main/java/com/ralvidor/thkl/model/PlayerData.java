package com.ralvidor.thkl.model;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.model.achievements.Achievement;
import com.ralvidor.thkl.model.achievements.BankrollAchievementKey;
import com.ralvidor.thkl.utils.GameUtility;
import com.ralvidor.thkl.views.interfaces.PlayerInfoViewInterface;

import java.util.Vector;

/**
 * Process-wide state of the current player, created lazily. Views registered as listeners are told
 * when the bankroll changes.
 */
public class PlayerData {
	// Instance of the PlayerData class
	private static PlayerData m_Instance = null;
	
	private int m_PlayerID;

	/** Used to store which profile was in use */
	private long m_ProfileId;
	

	// The name of the player
	private String m_Name;
	
	// The amount the player has in his/her bankroll
	private long m_Bankroll;
	
	// The amount the player wants to buy in with
	private long m_BuyIn;
	
	// A index to the image of the player's avatar
	private int m_AvatarIndex;
	
	// Flag for whether or not the player has previously purchased chips
	private boolean m_Purchaser;
	
	// List of listeners
	private Vector<PlayerInfoViewInterface> m_Listeners;

	private PlayerData() {
		// An id of -1 means none has been set. The avatar index starts at 1.
		m_PlayerID = -1;
		m_ProfileId = -1;
		m_Name = "";
		m_Bankroll = 0;
		m_BuyIn = 0;
		m_AvatarIndex = 1;
		m_Purchaser = false;
		
		m_Listeners = new Vector<PlayerInfoViewInterface>();
	}
	
	/**
	 * Gets the instance of this singleton class
	 * @return A reference to this singleton class
	 */
	public static PlayerData getInstance() {
		// Rebuilt with defaults after annihilation nulls the instance.
		if (m_Instance == null)
			m_Instance = new PlayerData();
		
		return m_Instance; 
	}
	
	/**
	 * Gets the name of the player
	 * @return The name of the player
	 */
	public String getName() {
		return m_Name;
	}
	
	/**
	 * Sets the name of the player
	 * @param p_Name The name to set
	 */
	public void setName(String p_Name) {
		m_Name = p_Name;
	}
	
	/**
	 * Gets the total amount of money player has in his/her bankroll
	 * @return The total amount of money player has in his/her bankroll
	 */
	public long getBankroll () {
		return m_Bankroll;
	}
	
	/**
	 * Set the total amount of money player has in his/her bankroll
	 * @param p_Bankroll The amount to set
	 */
	public void setBankroll(long p_Bankroll) {
		m_Bankroll = p_Bankroll;
		
		if (m_Listeners != null) {
			for (PlayerInfoViewInterface listener : m_Listeners) {
				listener.updateBankroll();
			}
		}
		
		// Every setBankroll raises a bankroll achievement key, even when the value is unchanged.
		// confirmBuyIn and addToBankroll change the bankroll without raising one.
		AchievementManager.getInstance().makeAchievementKeyWith(
				new BankrollAchievementKey(m_Bankroll));
	}
	
	/**
	 * Sets the amount the player wants to buy in with
	 * @param p_BuyIn The amount to set
	 */
	public void setBuyIn(long p_BuyIn) {
		m_BuyIn = p_BuyIn;
	}
	
	/**
	 * Confirms the transaction of buying in, taking if from the bankroll
	 */
	public void confirmBuyIn() {
		// For example, bankroll 1000 and buy-in 200 gives 800. No floor is applied, so a larger
		// buy-in leaves the bankroll negative.
		m_Bankroll -= m_BuyIn;
		
		// Reset so that a second confirm subtracts nothing.
		m_BuyIn = 0;
		
		if (m_Listeners != null) {
			for (PlayerInfoViewInterface listener : m_Listeners) {
				listener.updateBankroll();
			}
		}
	}
	
	/**
	 * Add money to the bankroll
	 * @param p_Amount The amount to add
	 */
	public void addToBankroll(long p_Amount) {
		m_Bankroll += p_Amount;
		
		if (m_Listeners != null) {
			for (PlayerInfoViewInterface listener : m_Listeners) {
				listener.updateBankroll();
			}
		}
	}
	
	public int getAchievementPoints() {
		// Sum of the points of unlocked achievements only. It is recomputed on every call.
		int points = 0;
		for (Achievement achievement : AchievementManager.getInstance().getAchievementList().values()) {
			if (achievement.isUnlocked())
				points += achievement.getPointsValue();
		}
		return points;
	}
	
	public Drawable getAvatar() {
		int drawableID;
		Drawable drawableAvatar;

		try {
			// An out-of-range index falls back to AVATAR_ANDROID. A failed drawable lookup below
			// falls back the same way.
			drawableID = GameUtility.getResourceIdentifier(m_AvatarIndex);
		} catch (IndexOutOfBoundsException e) {
			// set default
			drawableID = GameUtility
					.getResourceIdentifier(Constants.AVATAR_ANDROID);
		}

		try {
			drawableAvatar = AndroidCore.getContext().getResources()
					.getDrawable(drawableID);
		} catch (Exception e) {
			Log.d("PlayerData", "Avatar not found, loading default");
			drawableAvatar = AndroidCore
					.getContext()
					.getResources()
					.getDrawable(
							GameUtility
									.getResourceIdentifier(Constants.AVATAR_ANDROID));
		}

		return drawableAvatar;
	}
	
	public int getAvatarIndex() {
		return m_AvatarIndex;
	}
	
	public void setAvatarIndex(int p_AvatarIndex) {
		m_AvatarIndex = p_AvatarIndex;
	}
	
	public int getPlayerID() {
		return m_PlayerID;
	}
	
	public void setPlayerID(int p_PlayerID) {
		m_PlayerID = p_PlayerID;
	}
	
	public boolean isPurchaser() {
		return m_Purchaser;
	}
	
	public void setPurchaser(boolean p_Purchaser) {
		m_Purchaser = p_Purchaser;
	}
	
	public void addListener(PlayerInfoViewInterface p_Listener) {
		m_Listeners.add(p_Listener);
	}
	
	public void removeListener(PlayerInfoViewInterface p_Listener) {
		m_Listeners.remove(p_Listener);
	}
	
	public void annihilation() {
		// Only this instance's listeners are cleared. Code still holding the old reference keeps
		// seeing the old values.
		m_Listeners.clear();
		m_Instance = null;
	}
	
	/**
	 * This method is used to set the profile ID when the user has <b>Successfully</b>
	 * logged into the game 
	 * @param profileID the ID that came from the resultset
	 */
	public void setProfileId(long profileID) {
		m_ProfileId = profileID;
	}
	
	/**
	 * Retrieves the profile id used to log in 
	 * @return profile id (non negative value, -1 if not found)
	 */
	public long getProfileId() {
		// Stays -1 until set. A failed saveCredentials also stores -1.
		return m_ProfileId;
	}
}
