package com.ralvidor.thkl.model;

import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.achievements.Achievement;
import com.ralvidor.thkl.views.AchievementSelectionView;

import java.util.Collection;

/**
 * The model for the achievement selection tab of the profile.
 * 
 */
public class AchievementSelectionModel extends Model {
	
	/**
	 * A reference to the main Profile.  Used to call functions in the parent class that needs to be called from the
	 * widgets on a tab or to interact with the parent window.
	 */
	private ProfileModel m_ProfileModel = null;
	
	/**
	 * The profile link is null until setProfileModel is called.
	 */
	public AchievementSelectionModel() {}

	public Collection<Achievement> getAchievements() {
		// Rebuilt from the inspectors on every call, so it reflects achievements loaded so far.
		return AchievementManager.getInstance().getAchievementList().values();
	}

	@Override
	public void onDestroy() {}
	
	private AchievementSelectionView getListener() {
		return (AchievementSelectionView) m_Listener;
	}
	
	public void setProfileModel(ProfileModel aProfileModel) {
		this.m_ProfileModel = aProfileModel;
	}

}
