package com.ralvidor.thkl.model;

import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.achievements.CustomAvatarAchievementKey;
import com.ralvidor.thkl.net.events.AvatarSelectionEvent;
import com.ralvidor.thkl.views.AvatarSelectionView;

/**
 * The model for the avatar selection tab of the profile.
 * 
 */
public class AvatarSelectionModel extends Model {
	
	/**
	 * A reference to the main Profile.  Used to call functions in the parent class this needs to be called from the
	 * widgets on a tab or to interact with the parent window.
	 */
	private ProfileModel m_ProfileModel = null;
	
	/**
	 * The ID of the avatar that has been selected.
	 */
	private int m_SelectedAvatarId = -1; 
	
	/**
	 * setProfileModel must be called before the wait methods, which otherwise throw on a null
	 * profile.
	 */
	public AvatarSelectionModel() {}
	
	@Override
	public void onDestroy() {
	}

	/**
	 * Tells the main profile class that the profile is waiting for a response.
	 */
	public void waitForResponse() {
		m_ProfileModel.waitForResponse();
	}
	
	/**
	 * Tells the main profile class that it is no longer waiting for a response.
	 */
	public void disableWaitResponse() {
		m_ProfileModel.disableWaitResponse();
	}
	
	public void setProfileModel(ProfileModel aProfileModel) {
		this.m_ProfileModel = aProfileModel;
	}
	
	public int getAvatarID() {
		// Stays -1 until an avatar is chosen.
		return m_SelectedAvatarId;
	}
	
	public void setAvatarID(int aIndex) {
		m_SelectedAvatarId = aIndex;
	}
	
	public void avatarSelectionResponse(AvatarSelectionEvent aEvent) {
		
		// A success value of -1 means the selection failed; the view and achievements are then
		// left unchanged.
		if(aEvent.getSuccess() != -1) {
			
			( (AvatarSelectionView)m_Listener).adjustForeground(m_SelectedAvatarId);
			
			// A successful change also unlocks avatar-related achievements through the manager.
			AchievementManager.getInstance().makeAchievementKeyWith(new CustomAvatarAchievementKey());
			
		}
		
	}

}
