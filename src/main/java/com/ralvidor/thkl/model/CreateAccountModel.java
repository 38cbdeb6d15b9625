/*
 * Holds the account form's fields as the view sets them, checks them with length, equality and
 * pattern rules, and sends them in a CreateAccountEvent. After sending, the view shows a
 * connecting dialog. createAccountResponse then either stores the new player ID and asks for
 * player info, or hands the failed event to the view to show an error.
 */
package com.ralvidor.thkl.model;

import com.ralvidor.model.Model;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.CreateAccountEvent;
import com.ralvidor.thkl.net.events.GetPlayerInfoEvent;
import com.ralvidor.thkl.views.interfaces.CreateAccountViewInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stores all data required to create an account.
 *
 */
public class CreateAccountModel extends Model {

	/** Minimum username length */
	private static final int MIN_USERNAME_LENGTH = 4;
	
	/** Username string */
	private String m_Username = null;
	/** Password string */
	private String m_Password = null;
	/** Confirm password string */
	private String m_ConfirmPassword = null;
	/** Email string */
	private String m_Email = null;
	/** Confirm email string */
	private String m_ConfirmEmail = null;
	/** Confirm age of 13 checkbox */
	private boolean m_ConfirmMinAge13 = false;
	/** Agreement to EULA checkbox */
	private boolean m_AgreeToEULA = false;
	
	
	/**
	 * Explicitly sets all string fields to null
	 */
	@Override
	public void onDestroy() {
		// Only the strings are cleared; the age and EULA flags keep their values.
		m_Username = null;
		m_Password = null;
		m_ConfirmPassword = null;
		m_Email = null;
		m_ConfirmEmail = null;
	}
	
	public String getUsername() {
		return m_Username;
	}
	
	public void setUsername(String mUsername) {
		m_Username = mUsername;
	}
	
	public String getPassword() {
		return m_Password;
	}
	public void setPassword(String mPassword) {
		m_Password = mPassword;
	}

	public String getConfirmPassword() {
		return m_ConfirmPassword;
	}
	public void setConfirmPassword(String mConfirmPassword) {
		m_ConfirmPassword = mConfirmPassword;
	}
	
	public String getEmail() {
		return m_Email;
	}
	public void setEmail(String mEmail) {
		m_Email = mEmail;
	}
	
	public String getConfirmEmail() {
		return m_ConfirmEmail;
	}
	public void setConfirmEmail(String mConfirmEmail) {
		m_ConfirmEmail = mConfirmEmail;
	}
		
	public boolean isMinimumAgeOf13() {
		return m_ConfirmMinAge13;
	}
	public void setMinimumAgeOf13(boolean mConfirmMinAge13) {
		m_ConfirmMinAge13 = mConfirmMinAge13;
	}

	public boolean isAgreedToEULA() {
		return m_AgreeToEULA;
	}
	public void setAgreeToEULA(boolean mAgreeToEULA) {
		m_AgreeToEULA = mAgreeToEULA;
	}
	
	/**
	 * Precondition: the username has been set, since length() on null throws. A four-character
	 * name passes; three fails.
	 */
	public boolean isUsernameValid() {
		return m_Username.length() >= MIN_USERNAME_LENGTH;
	}
	
	public boolean isPasswordValid() {
		return m_Password.length() >= 4;
	}
	
	/**
	 * Both password fields must be at least four characters and equal. The comparison calls
	 * m_Password, which must also be set.
	 */
	public boolean isConfirmPasswordValid() {
		return m_ConfirmPassword.length() >= 4 && m_Password.equals(m_ConfirmPassword);
	}
	
	/**
	 * The confirm address must match the pattern itself and equal m_Email exactly, case included,
	 * although the pattern ignores case.
	 */
	public boolean isConfirmEmailValid() {
		return isEmailValid(m_ConfirmEmail) && m_Email.equals(m_ConfirmEmail);
	}
	
	public boolean isEmailValid() {
		return isEmailValid(m_Email);
	}
	
	private boolean isEmailValid(String email) {
		boolean isValid = false;
		
		// Accepts word characters, dots and hyphens before the @, then one or more labels that
		// each end in a dot, then 2 to 4 letters. CASE_INSENSITIVE below lets [A-Z] match
		// lowercase too.
		String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
		CharSequence inputStr = email;
		
		Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
		Matcher matcher = pattern.matcher(inputStr);
		
		if (matcher.matches()){
			isValid = true;
		}
		
		return isValid;
	}

	/**
	 * Sends username, password and email only; the age and EULA flags are not part of the event
	 * and are not checked here.
	 */
	public void clickedCreateAccount() {
		NetworkManager.getInstance().send(CreateAccountEvent.createAccountEvent(m_Username, m_Password, m_Email));
		((CreateAccountViewInterface)m_Listener).connectToServerDialog();
	}

	public void createAccountResponse(CreateAccountEvent event) {
		// Only a success value of 1 counts; any other value goes to the view as an error.
		if(event.getSuccess() == 1) {
			PlayerData.getInstance().setPlayerID(event.getPlayerID());
			NetworkManager.getInstance().send(GetPlayerInfoEvent.createGetPlayerInfoEvent());
		} else {
			((CreateAccountViewInterface)m_Listener).showErrorMessage(event);
		}
	}
	
}
