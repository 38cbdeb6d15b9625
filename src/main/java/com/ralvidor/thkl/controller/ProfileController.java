/*
 * Drives the profile screen. It embeds a player info panel, and each time a tab button is clicked
 * it builds that tab's MVC, attaches its component to the ProfileView and tells the ProfileModel.
 * Avatar selection and player stats replies arrive through handleNetResponse, which clears the
 * profile's wait state, passes each reply to the matching model and, for avatars, refreshes the
 * player info panel. onDestroy unregisters both listeners.
 */
package com.ralvidor.thkl.controller;

import android.util.Log;
import android.view.View;

import com.ralvidor.R;
import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.AvatarSelectionModel;
import com.ralvidor.thkl.model.PlayerInfoModel;
import com.ralvidor.thkl.model.ProfileModel;
import com.ralvidor.thkl.model.StatsModel;
import com.ralvidor.thkl.mvc.AchievementSelectionMVC;
import com.ralvidor.thkl.mvc.AvatarSelectionMVC;
import com.ralvidor.thkl.mvc.PlayerInfoMVC;
import com.ralvidor.thkl.mvc.SocialSelectionMVC;
import com.ralvidor.thkl.mvc.StatsMVC;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.THK4Protocol;
import com.ralvidor.thkl.net.events.AvatarSelectionEvent;
import com.ralvidor.thkl.net.events.GetPlayerStatEvent;
import com.ralvidor.thkl.net.events.NetEvent;
import com.ralvidor.thkl.net.listeners.NetEventListener;
import com.ralvidor.thkl.views.ProfileView;
import com.ralvidor.view.MyViewable;

/**
 * The controller for the ProfileView
 *
 */
public class ProfileController extends Controller implements View.OnClickListener, NetEventListener {

	private static final String TAG = "ProfileController.java";
	
	/**
	 * Model of the embedded player info panel, kept so avatar replies and updatePlayerInfo can
	 * refresh it.
	 */
	PlayerInfoModel m_PlayerInfoModel = null;
	/**
	 * Set only when the avatars tab is opened; the AVATAR_SELECTION handler reads it, so that
	 * reply expects the tab to have been built.
	 */
	AvatarSelectionModel m_AvatarSelectionModel = null;
	
	/**
	 * Initializes a new ProfileController with the specified model and view
	 * @param aModel The ProfileModel to control
	 * @param aView The ProfileView to control
	 */
	public ProfileController(Model aModel, MyViewable aView) {
		super(aModel, aView);
		
		PlayerInfoMVC playerInfoSystem = new PlayerInfoMVC();
		((ProfileView)aView).setPlayerInfoComponent(playerInfoSystem.getComponent());
		m_PlayerInfoModel = (PlayerInfoModel) playerInfoSystem.getModel();
		
		setupNetEventListeners();
	}
	
	@Override
	public void onDestroy() {
		NetworkManager.getInstance().removeAllEventListener(this);
	}

	@Override
	public void onClick(View aView) {
		switch(aView.getId()) {
		case R.id.profileSystemStatsButton:
			// A new stats MVC is built on each click, replacing the view's stats component, and
			// its model is linked back to this profile model.
			StatsMVC statsSystem = new StatsMVC();
			((ProfileView) m_View).setStatsComponent(statsSystem.getComponent());
			((StatsModel)statsSystem.getModel()).setProfileModel(getModel());
			getModel().clickedStats();
			break;
		case R.id.profileSystemAvatarsButton:
			AvatarSelectionMVC avatarsSystem = new AvatarSelectionMVC();
			((ProfileView) m_View).setAvatarsComponent(avatarsSystem.getComponent());
			m_AvatarSelectionModel = (AvatarSelectionModel) avatarsSystem.getModel();
			m_AvatarSelectionModel.setProfileModel(getModel());
			getModel().clickedAvatars();
			break;
		case R.id.profileSystemAchievementsButton:
			// The achievements and social tabs get no link to the profile model, unlike stats and
			// avatars.
			AchievementSelectionMVC achievementsSystem = new AchievementSelectionMVC();
			((ProfileView) m_View).setAchievementsComponent(achievementsSystem.getComponent());
			getModel().clickedAchievements();
			break;
		case R.id.profileSystemSocialButton:
			SocialSelectionMVC socialSystem = new SocialSelectionMVC();
			((ProfileView) m_View).setSocialComponent(socialSystem.getComponent());
			getModel().clickedSocial();
			break;
		}
	}
	
	private ProfileModel getModel() {
		return (ProfileModel) m_Model;
	}

	@Override
	public void handleNetResponse(NetEvent aEvent) {
		
		// Any exception while handling a reply, such as a failed cast or an unset avatar model, is
		// logged with the event's class name and not rethrown.
		try {
		
			switch(aEvent.getResponseType()) {
			
			// avatar selection response
			case THK4Protocol.AVATAR_SELECTION:
				((ProfileModel)m_Model).disableWaitResponse();
				// The avatar model updates its view and issues an achievement key only when the
				// reply's success value is not -1; the panel refresh on the next line runs either
				// way.
				m_AvatarSelectionModel.avatarSelectionResponse( (AvatarSelectionEvent) aEvent);
				m_PlayerInfoModel.updatePlayerInfo();
				break;
				
			// player stats response
			case THK4Protocol.GET_PLAYER_STAT:
				( (ProfileModel) m_Model ).parseJSONStatsEvent( (GetPlayerStatEvent) aEvent);
				( (ProfileModel) m_Model ).disableWaitResponse();
				( (ProfileModel) m_Model ).showStatsWindow();
				break;
			
			}
		
		} catch(Exception e) {
			Log.e(TAG,"Error handling parsed response of type "+aEvent.getClass().getSimpleName());
			e.printStackTrace();
		}
		
	}
	
	private void setupNetEventListeners() {
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.AVATAR_SELECTION, this);
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.GET_PLAYER_STAT, this);
	}

	public void updatePlayerInfo() {
		m_PlayerInfoModel.updatePlayerInfo();
	}

}
