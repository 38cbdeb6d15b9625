/*
 * Runs the login screen. The login button copies the username and password fields into the
 * LoginModel and validates both, and only then asks the model to log in; the create-account button
 * goes straight to the model. A LOGIN listener registered at construction receives the server's
 * reply, which adds a GET_PLAYER_INFO listener. That second reply closes the connecting dialog,
 * moves to the main menu and drops its own listener. onDestroy must run to unregister from the
 * shared NetworkManager.
 */
package com.ralvidor.thkl.controller;

import android.view.View;
import android.widget.EditText;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.R;
import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.LoginModel;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.THK4Protocol;
import com.ralvidor.thkl.net.events.LogInEvent;
import com.ralvidor.thkl.net.events.NetEvent;
import com.ralvidor.thkl.net.listeners.NetEventListener;
import com.ralvidor.thkl.views.LoginView;
import com.ralvidor.view.MyViewable;

/**
 * The controller for the LoginScreen
 *
 */
public class LoginController extends Controller implements View.OnClickListener, NetEventListener {

	/**
	 * Initializes a new LoginController with the specified model and view
	 * @param aModel The login model to control
	 * @param aView The login view
	 */
	public LoginController(Model aModel, MyViewable aView) {
		super(aModel, aView);

		// log-in response
		NetworkManager.getInstance().addEventListener((byte) THK4Protocol.LOGIN, this);
	}

	@Override
	public void onDestroy () {
		// Removes every registration this controller holds, including a GET_PLAYER_INFO one still
		// pending if the screen closes before player info arrives.
		NetworkManager.getInstance().removeAllEventListener(this);
	}

	@Override
	public void onClick(View aView) {
		switch(aView.getId()) {
		case R.id.loginLoginButton:
			EditText usernameEditText = (EditText) getView().findViewById(R.id.loginUsernameEditText);
			getModel().setUsername(usernameEditText.getText().toString());
			
			EditText passwordEditText = (EditText) getView().findViewById(R.id.loginPasswordEditText);
			getModel().setPassword(passwordEditText.getText().toString());

			// Both checks run even when the first fails, so a bad username and a bad password are
			// flagged together; login is requested only when neither check failed.
			boolean wasError = false;
			if(!getModel().isUsernameValid()) {
				getView().showUsernameError();
				wasError = true;
			} if(!getModel().isPasswordValid()) {
				getView().showPasswordError();
				wasError = true;
			} if(!wasError) {
				getModel().clickedLogin();
			}
			break;
		case R.id.loginCreateAccountButton:
			getModel().clickedCreateAccount();
			break;
		}
	}

	@Override
	public void handleNetResponse(NetEvent aEvent) {
		
		switch(aEvent.getResponseType()) {
		
		// log-in response
		case THK4Protocol.LOGIN:
			// Player info is listened for only once a login reply has come in; the GET_PLAYER_INFO
			// case below removes this registration again.
			NetworkManager.getInstance().addEventListener((byte) THK4Protocol.GET_PLAYER_INFO, this);
			getModel().loginResponse((LogInEvent) aEvent);
			break;
			
		// player info response
		case THK4Protocol.GET_PLAYER_INFO:
			((LoginView)m_View).dismissConnectingDialog();
			( (AndroidCore) AndroidCore.getContext() ).goTo(RalvidorGame.MAIN_MENU);
			NetworkManager.getInstance().removeEventListener((byte) THK4Protocol.GET_PLAYER_INFO, this);
			break;
		
		}
		
	}

	private LoginModel getModel() {
		return (LoginModel) m_Model;
	}

	private LoginView getView() {
		return (LoginView) m_View;
	}

	public void loadCredentials() {
		getModel().loadCredentials();
	}

}
