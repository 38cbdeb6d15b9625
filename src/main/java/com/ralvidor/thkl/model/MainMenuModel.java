package com.ralvidor.thkl.model;

import android.content.Intent;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.EndClientSessionEvent;
import com.ralvidor.thkl.utils.THKLiveDatabase;
import com.ralvidor.thkl.views.interfaces.MainMenuViewInterface;

/**
 * This is the model for the Main Menu Screen.
 *
 */
public class MainMenuModel extends Model {
	/**
	 * Tag for logging
	 */
	private static final String TAG = "MainMenuModel.java";

	/*
	 * Caching for boolean of extra buttons
	 */
	private boolean extraButtonsVisible;
	
	/**
	 * Constructor that initializes the extra buttons of this view to
	 * <code>false</code>
	 */
	public MainMenuModel() {
		// Extra buttons start hidden.
		extraButtonsVisible = false;
	}
	
	@Override
	public void onDestroy() {
		
	}

	/**
	 * Handles when a user clicks the Play button in Main Menu
	 */
	public void clickedPlay() {
		((AndroidCore)AndroidCore.getContext()).goTo(RalvidorGame.INGAME);
	}

	/**
	 * Handles when a user clicks the Profile button in Main Menu
	 */
	public void clickedProfile() {
		((AndroidCore)AndroidCore.getContext()).goTo(RalvidorGame.PROFILE);
	}

	/**
	 * Handles when a user clicks the Buy Chips button in Main Menu
	 */
	public void clickedBuyChips() {
		((AndroidCore)AndroidCore.getContext()).goTo(RalvidorGame.BUY_CHIPS);
	}
	
	/**
	 * Returns whether or not the extra buttons are visible
	 * @return Whether or not the extra buttons are visible
	 */
	public boolean hasExtraButtonsVisible() {
		return extraButtonsVisible;
	}
	
	/**
	 * Switches the visibility of extra buttons on MainMenuScreen
	 */
	public void toggleExtraButtons() {
		// Flips the flag, then asks the view to redraw. m_Listener must be a
		// MainMenuViewInterface.
		extraButtonsVisible = !extraButtonsVisible;
		((MainMenuViewInterface)m_Listener).updateExtras();
	}
	
	/**
	 * Handles when a user clicks the About Us button in Main Menu
	 */
	public void clickedAbout() {
		((AndroidCore)AndroidCore.getContext()).goTo(RalvidorGame.ABOUT);
	}
	
	/**
	 * Handles when a user clicks the Logout button in Main Menu
	 */
	public void clickedLogout() {
		// Cleared first so that a later launch does not reuse this profile for automatic login.
		cleanBootloader();
		
		// Drops listeners and the singleton. The next getInstance call builds a fresh player with
		// default values.
		PlayerData.getInstance().annihilation();
		
		// The end-session event is sent before disconnect is called.
		NetworkManager.getInstance().send(
				EndClientSessionEvent.createEndClientSessionEvent());
		NetworkManager.getInstance().disconnect();
		
		// this is done to flush the back stack in the Screen switcher
		AndroidCore core = ((AndroidCore) AndroidCore.getContext()); 
		// CLEAR_TOP with SINGLE_TOP pops every screen above Login and reuses the existing Login
		// instance, so Back cannot return to the menu.
		core.goTo(RalvidorGame.LOGIN,
				new int[] {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP});
    	
	}
	
	/**
	 * Handles when a user clicks the More Games button in Main Menu
	 */
	public void clickedMoreFun() {
		// not implemented
	}
	
	/**
	 * Handles when a user clicks the Support button in Main Menu
	 */
	public void clickedSupport() {
		((AndroidCore)AndroidCore.getContext()).goTo(RalvidorGame.SUPPORT);
	}
	
	/**
	 * Handles when a user clicks the Help button in Main Menu
	 */
	public void clickedHelp() {
		((AndroidCore)AndroidCore.getContext()).goTo(RalvidorGame.HELP);
	}
	
	/**
	 * Clean the content of the bootloader table if the user has logged out intentionally
	 */
	public void cleanBootloader() {
		
		THKLiveDatabase database = null;
		// open the database and reset the stored boot profile
		try {
			database = new THKLiveDatabase(AndroidCore.getContext());
			database.open();
			// Stores -1 in place of a profile id. Errors are only logged, and logout continues
			// regardless.
			database.updateBootLoader(-1);
		} catch(Exception e) {
			Log.e(MainMenuModel.TAG, 
			"Error updating bootloader, aborting process...");
			e.printStackTrace();
		} finally {
			// close database
			if( database != null ) {
				database.close();
			}
		}
		
	}
	
}
