/*
 * Runs the account-creation form. On the create button it copies every field and checkbox into
 * CreateAccountModel, checks them all, and lets the model send the request only if every check
 * passes. CREATE_ACCOUNT is registered at construction. Its handler adds a GET_PLAYER_INFO
 * registration and then passes the reply to the model. The first GET_PLAYER_INFO reply switches to
 * the main menu and unregisters itself. It then sends the avatar choice and records it in
 * PlayerData, and onDestroy removes any registrations still left.
 */
package com.ralvidor.thkl.controller;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.R;
import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.model.CreateAccountModel;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.THK4Protocol;
import com.ralvidor.thkl.net.events.AvatarSelectionEvent;
import com.ralvidor.thkl.net.events.CreateAccountEvent;
import com.ralvidor.thkl.net.events.NetEvent;
import com.ralvidor.thkl.net.listeners.NetEventListener;
import com.ralvidor.thkl.views.CreateAccountView;
import com.ralvidor.view.MyViewable;

/**
 * Checks the form, sends the create request, and after the account-created and login replies moves
 * to the main menu with the android avatar set.
 */
public class CreateAccountController extends Controller implements View.OnClickListener, NetEventListener
{
	// ========================================================
	// Construtors
	// ========================================================
	
	public CreateAccountController(Model model, MyViewable view)
	{
		super(model, view);
		
		// Create account response
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.CREATE_ACCOUNT, this);
	}
	
	@Override
	public void onDestroy() 
	{
		// Covers the CREATE_ACCOUNT registration and any GET_PLAYER_INFO one still waiting for a
		// reply.
		NetworkManager.getInstance().removeAllEventListener(this);
	}

	// ========================================================
	// Proprietary Methods
	// ========================================================
	
	private void injectViewDataIntoModel()
	{
		// Username
		EditText usernameEditText = (EditText) getView().findViewById(R.id.createAccountUsernameEditText);
		// Text is copied exactly as typed, with no trimming, and all checks happen afterwards in
		// isValidModel.
		getModel().setUsername(usernameEditText.getText().toString());
		
		// Password
		EditText passwordEditText = (EditText) getView().findViewById(R.id.createAccountPasswordEditText);
		getModel().setPassword(passwordEditText.getText().toString());
		
		// Confirm Password
		EditText confirmPasswordEditText = (EditText) getView().findViewById(R.id.createAccountConfirmPasswordEditText);
		getModel().setConfirmPassword(confirmPasswordEditText.getText().toString());
		
		// Email
		EditText emailEditText = (EditText) getView().findViewById(R.id.createAccountEmailEditText);
		getModel().setEmail(emailEditText.getText().toString());
		
		// Confirm Email
		EditText confirmEmailEditText = (EditText) getView().findViewById(R.id.createAccountConfirmEmailEditText);
		getModel().setConfirmEmail(confirmEmailEditText.getText().toString());
		
		// EULA Check
		CheckBox EULACheck = (CheckBox) getView().findViewById(R.id.createAccountEULACheck);
		getModel().setAgreeToEULA(EULACheck.isChecked());
		
		// 13 Check
		CheckBox thirteenCheck = (CheckBox) getView().findViewById(R.id.createAccount13Check);
		getModel().setMinimumAgeOf13(thirteenCheck.isChecked());
	}
	
	/**
	 * Runs every check without stopping at the first failure, so each invalid field shows its own
	 * error at the same time. Returns true only when all seven checks pass.
	 */
	public boolean isValidModel()
	{
		boolean valid = true;
		
		// Username
		if(!getModel().isUsernameValid())
		{
			getView().showUsernameError();
			valid = false;
		}
		
		// Password
		if(!getModel().isPasswordValid())
		{
			getView().showPasswordError();
			valid = false;
		}
		
		// Confirm Password
		if(!getModel().isConfirmPasswordValid())
		{
			getView().showConfirmPasswordError();
			valid = false;
		}
		
		// Email
		if(!getModel().isEmailValid())
		{
			getView().showEmailError();
			valid = false;
		}
		
		// Confirm Email
		if(!getModel().isConfirmEmailValid())
		{
			getView().showConfirmEmailError();
			valid = false;
		}
		
		// EULA Check
		if(!getModel().isAgreedToEULA())
		{
			getView().showEULAError();
			valid = false;
		}
		
		// 13 Check
		if(!getModel().isMinimumAgeOf13())
		{
			getView().showAgeConfirmError();
			valid = false;
		}
		
		return valid;
	}

	// ========================================================
	// Overrides
	// ========================================================
	
	@Override
	public void onClick(View clickedView) 
	{
		switch(clickedView.getId())
		{
			case R.id.createAccountCreateAccountButton:
			{
				// Copying must come first, because the checks read the model, not the views.
				injectViewDataIntoModel();
				
				// When the form is invalid nothing is sent; isValidModel has already shown the
				// errors.
				if(isValidModel())
					getModel().clickedCreateAccount();
				
				break;
			}
		}
	}
	
	// ========================================================
	// Overrides and Getters/Setters
	// ========================================================
	
	@Override
	public void handleNetResponse(NetEvent netEvent) 
	{	
		switch(netEvent.getResponseType())
		{
			case THK4Protocol.CREATE_ACCOUNT:
				// Wait for the login that follows account creation
				NetworkManager.getInstance().addEventListener((byte) THK4Protocol.GET_PLAYER_INFO, this);
				// The GET_PLAYER_INFO listener is added before the model handles this reply, so it
				// is already in place whatever the model does next.
				getModel().createAccountResponse((CreateAccountEvent) netEvent);
				break;
				
			case THK4Protocol.GET_PLAYER_INFO:
				
				// Move on to the main menu but ensure that their current avatar is their android
			    ((AndroidCore) AndroidCore.getContext()).goTo(RalvidorGame.MAIN_MENU);
			   
			    // The GET_PLAYER_INFO listener is removed after one use, so a later login reply does not
			    // repeat this switch of screens.
			    NetworkManager.getInstance().removeEventListener((byte) THK4Protocol.GET_PLAYER_INFO, this);	// Remove this listener
			    // The avatar is sent to the server and then recorded locally, so both sides hold
			    // AVATAR_ANDROID (45).
			    NetworkManager.getInstance().send(AvatarSelectionEvent.createAvatarSelectionEvent(Constants.AVATAR_ANDROID));
			    
			    PlayerData.getInstance().setAvatarIndex(Constants.AVATAR_ANDROID);
				
				break;
		}
	}

	/**
	 * Public, and the cast fails unless the model is a CreateAccountModel.
	 */
	public CreateAccountModel getModel()
	{
		return (CreateAccountModel) m_Model;
	}
	
	public CreateAccountView getView()
	{
		return (CreateAccountView) m_View;
	}
}
