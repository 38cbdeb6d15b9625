package com.ralvidor.thkl.model;

import android.database.Cursor;
import android.util.Log;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.achievements.AchievementBuilder;
import com.ralvidor.thkl.model.achievements.LoginAchievementKey;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.GetPlayerInfoEvent;
import com.ralvidor.thkl.net.events.LogInEvent;
import com.ralvidor.thkl.utils.THKLiveDatabase;
import com.ralvidor.thkl.views.interfaces.LoginViewInterface;

/**
 * Model for LoginScreen
 */
public class LoginModel extends Model {
	/**
	 * Tag for logging
	 */
	private static final String TAG = "LoginModel.java";
	
	/**
	 * Minimum length for a username and password
	 */
	private static final int MIN_LOGIN_LENGTH = 4;
	
	/**
	 * Username associated with this Login Model
	 */
	private String m_Username;
	
	/**
	 * Password associated with this Login Model
	 */
	private String m_Password;
	
	/**
	 * Both credentials start null, so setUsername and setPassword must run before the validity
	 * checks or logMeIn.
	 */
	public LoginModel() {
		m_Username = null;
		m_Password = null;
	}
	
	@Override
	public void onDestroy() {
		// Drops the stored credentials so they do not outlive the screen.
		m_Username = null;
		m_Password = null;
	}
	
	/**
	 * Sets the username for this Login Model
	 * @param p_Username the username to set
	 */
	public void setUsername(String p_Username) {
		m_Username = p_Username;
	}
	
	/**
	 * Sets the password for this Login Model
	 * @param p_Password the password to set
	 */
	public void setPassword(String p_Password) {
		m_Password = p_Password;
	}
	
	/**
	 * Gets the username
	 * @return the username
	 */
	public String getUsername() {
		return m_Username;
	}
	
	/**
	 * Gets the password
	 * @return the associated password
	 */
	public String getPassword() {
		return m_Password;
	}
	
	/**
	 * Compares the length of the username to the minimum required length
	 * @return whether or not the username is a valid entry
	 */
	public boolean isUsernameValid() {
		// Requires a non-null username, because a null throws NullPointerException. For example,
		// "abcd" (length 4) passes and "abc" fails.
		return m_Username.length() >= MIN_LOGIN_LENGTH;
	}
	
	/**
	 * Compares the length of the password to the minimum required length
	 * @return whether or not the password is a valid entry
	 */
	public boolean isPasswordValid() {
		// Same rule as the username: must be non-null and at least 4 characters.
		return m_Password.length() >= MIN_LOGIN_LENGTH;
	}
	
	/**
	 * Method called when a user clicks the Login button
	 */
	public void clickedLogin() {
		logMeIn();
		
		return;
	}
	
	/**
	 * Method called when a user clicks the Create Account button
	 */
	public void clickedCreateAccount() {
		RalvidorGame core = ((RalvidorGame)AndroidCore.getContext()); 
		core.goTo(RalvidorGame.CREATE_ACCOUNT);

		return;
	}
	
	/**
	 * This method is used to save the credentials to the database
	 * @param connected a boolean for when we were just connected to the server, false otherwise
	 * @return the id of the inserted data, -1 if error occurs
	 */
	public long saveCredentials(boolean connected) {
		// this will be the return ID for when the Profile is added, if it does happen
		long returnID = -1;
		
		THKLiveDatabase database = null;
		Cursor cursor = null;
		
		try {
			database = new THKLiveDatabase(AndroidCore.getContext());
			database.open();
				
			cursor = database.getProfile(m_Username);
			
			if(cursor == null || cursor.getCount() < 0) {
				
				// A null cursor marks the new-profile path, so the connected block below knows it
				// must query again to read the inserted row's ID.
				cursor = null;
				
				// no stored profile, add a new one
				returnID = database.addProfile(m_Username, m_Password, connected);
				
			}
			// We found one
			else if(cursor.getCount() == 1) {
				cursor.moveToFirst();
				
				// The profile's "ID" column is reused as the key for the update and as the return
				// value.
				returnID = cursor.getLong(cursor.getColumnIndex("ID"));
				//returnID is the profileID
				database.updateProfile(returnID, m_Username, m_Password, connected);	
			// We somehow found more than one profile with the same username
			} else {
				// With several matching rows nothing is saved and -1 is returned. The finally
				// block still closes the database.
				Log.e(LoginModel.TAG, 
				"Error when saving credentials, result Size = " + cursor.getCount());
				return -1;
			}
			
			// Save the id in the bootloader
			if( connected ) {
				// the profile was just added, so look it up
				if( cursor == null ) {
					// Queried again because the add path cleared the cursor. moveToFirst is needed
					// before any column can be read.
					cursor = database.getProfile(m_Username);
					cursor.moveToFirst();
				}				
				returnID = cursor.getLong(cursor.getColumnIndex("ID"));
				// Records this profile in the bootloader, which loadCredentials reads as
				// "ProfileID" on the next launch to log in automatically.
				database.updateBootLoader(returnID);
				
			}
			
		} catch(Exception e) {
			Log.e(LoginModel.TAG, "Error saving and updating credentials, aborting process...");
			e.printStackTrace();
			// On any failure, returns whatever returnID held. That is -1 unless an add or update
			// had already set it.
			return returnID;
		} finally {
			// close database
			if( database != null) database.close();
			if( cursor != null) cursor.close();
		}
		
		return returnID;
	}
	
	/**
	 * This method is used to load credentials from the database if the user was logged into the game before.
	 * If it finds the credentials they are used internally to the logic of the game.
	 */
	public void loadCredentials() {
		
		THKLiveDatabase database = null;
		Cursor cursor = null;
		
		// open the database and retrieve the stored credentials
		try {
			database = new THKLiveDatabase(AndroidCore.getContext());
			database.open();
			cursor = database.getBootLoader();
			// Exactly one bootloader row is required. Zero or several rows are logged and nothing
			// is loaded. A null cursor throws and is caught below.
			if( cursor.getCount() == 1 ) {
				cursor.moveToFirst();
				long profileID = cursor.getLong(cursor.getColumnIndex("ProfileID"));
				
				// The profile id is set before the profile lookup, so it stays set even when no
				// matching profile is found.
				PlayerData.getInstance().setProfileId(profileID);
				
				// close this cursor
				cursor.close();
				
				// look up the stored profile
				cursor = database.getProfile(profileID);
				if( cursor == null ) {
					// safety check when returned empty profile
					database.close();
					return;
					
				} else if( cursor.getCount() <= 0 ) {
					// safety check to return every time since no one was cached as last user
					cursor.close();
					database.close();
					return;
					
				} else if(cursor.getCount() == 1) {
					cursor.moveToFirst();
					
					String username = cursor.getString(cursor.getColumnIndex("Username"));
					String password = cursor.getString(cursor.getColumnIndex("Password"));
					
					cursor.close();
					
					setUsername(username);
					setPassword(password);
					
					((LoginViewInterface) m_Listener).updateUsername();
					((LoginViewInterface) m_Listener).updatePassword();
					
					// Views are refreshed before the login is sent, so the fields show the
					// restored values while connecting. Restored credentials log in through the
					// same path as the Login button.
					logMeIn();
				}
				
				
				
			} else {
				Log.e(LoginModel.TAG, 
				"Error when saving credentials, result Size = " + cursor.getCount());
				return;
			}
		} catch(Exception e) {
			Log.e(LoginModel.TAG, 
			"Error while loading bootloader, aborting...");
			e.printStackTrace();
			return;
		} finally {
			// close database
			if( database != null ) database.close();
			if( cursor != null) cursor.close();
		}
	}
	
	/**
	 * Method that sends a login request to the NetworkManager
	 */
	private void logMeIn() {
		// Only sends the request and shows the waiting dialog. The result arrives later through
		// loginResponse.
		NetworkManager.getInstance().send(
				LogInEvent.createLogInEvent(m_Username, m_Password, 0)
		);
		
		((LoginViewInterface) m_Listener).connectToServerDialog();
	}
	
	/**
	 * Method that starts the response to the login request to the NetworkManager
	 * @param p_Event The response to the login request to the NetworkManager
	 */
	public void loginResponse(LogInEvent p_Event) {
		// Only a success value of 1 counts as logged in. Any other value is handed to the view as
		// an error.
		if (p_Event.getSuccess() == 1) {
			PlayerData.getInstance().setPlayerID(p_Event.getPlayerID());
			
			// store the informations when you first connect to server
			long profileID = saveCredentials(true);
			PlayerData.getInstance().setProfileId(profileID);
			
			// this attempts to check for achievements when you are in the login screen
			AchievementBuilder.getInstance().syncWithProfileAchievements(PlayerData.getInstance().getProfileId());
			AchievementManager.getInstance().makeAchievementKeyWith(new LoginAchievementKey());
			
			GetPlayerInfoEvent getPlayerInfoEvent = GetPlayerInfoEvent
			.createGetPlayerInfoEvent();
			NetworkManager.getInstance().send(getPlayerInfoEvent);
		}
		else {

			((LoginViewInterface) m_Listener).showErrorMessage(p_Event);

		}
	}
}
