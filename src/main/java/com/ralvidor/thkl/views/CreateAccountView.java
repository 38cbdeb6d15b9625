/*
 * Runs the account sign-up screen: onCreate builds the form, gives every label, field and the
 * button the same font and pixel size, and hands button clicks to the controller in m_Listener.
 * The EULA sentence becomes a clickable span that opens a scrollable terms dialog. The controller
 * then calls back: the show*Error methods flag single fields, connectToServerDialog covers the
 * wait for the server, and showErrorMessage ends that wait with the server's error. The fields
 * m_connectingDialog and m_reshowConnecting carry the connecting dialog across pause and resume,
 * so onPause, onResume and showErrorMessage must keep them consistent.
 */
package com.ralvidor.thkl.views;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.net.NetClientConstants;
import com.ralvidor.thkl.controller.CreateAccountController;
import com.ralvidor.thkl.net.events.CreateAccountEvent;
import com.ralvidor.thkl.utils.ClickableString;
import com.ralvidor.thkl.views.interfaces.CreateAccountViewInterface;
import com.ralvidor.view.MyView;

public class CreateAccountView extends MyView implements CreateAccountViewInterface {
	/**
	 * Non-null only while a connecting dialog this activity showed is still open; the null check
	 * in connectToServerDialog relies on this to avoid stacking a second dialog on repeated
	 * requests.
	 */
	DialogFragment m_connectingDialog = null;
	/**
	 * Set when onPause closes the connecting dialog, so onResume shows it again while the request
	 * still waits.
	 */
	boolean m_reshowConnecting = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);	
		
		// setup flurry session
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		// set content view
		setContentView(R.layout.create_account_view);	
		
		// setup font for text and edit text fields
		Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");	
		((TextView)findViewById(R.id.createAccountTitleTextView)).setTypeface(customFont);		
		((TextView)findViewById(R.id.createAccountUsernameTextView)).setTypeface(customFont);
		((EditText)findViewById(R.id.createAccountUsernameEditText)).setTypeface(customFont);		
		((TextView)findViewById(R.id.createAccountPasswordTextView)).setTypeface(customFont);
		((EditText)findViewById(R.id.createAccountPasswordEditText)).setTypeface(customFont);
		((TextView)findViewById(R.id.createAccountConfirmPasswordTextView)).setTypeface(customFont);
		((EditText)findViewById(R.id.createAccountConfirmPasswordEditText)).setTypeface(customFont);
		((TextView)findViewById(R.id.createAccountEmailTextView)).setTypeface(customFont);
		((EditText)findViewById(R.id.createAccountEmailEditText)).setTypeface(customFont);
		((TextView)findViewById(R.id.createAccountConfirmEmailTextView)).setTypeface(customFont);
		((EditText)findViewById(R.id.createAccountConfirmEmailEditText)).setTypeface(customFont);
		((TextView)findViewById(R.id.createAccountEULATextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.createAccount13ConfirmTextView)).setTypeface(customFont);
		((Button)findViewById(R.id.createAccountCreateAccountButton)).setTypeface(customFont);		
		
		// override views' default text sizes		
		float fontSize = getResources().getDimension(R.dimen.default_font_size);
		((TextView)findViewById(R.id.createAccountTitleTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.createAccountUsernameTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((EditText)findViewById(R.id.createAccountUsernameEditText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);	
		((TextView)findViewById(R.id.createAccountPasswordTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((EditText)findViewById(R.id.createAccountPasswordEditText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.createAccountConfirmPasswordTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((EditText)findViewById(R.id.createAccountConfirmPasswordEditText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.createAccountEmailTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((EditText)findViewById(R.id.createAccountEmailEditText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.createAccountConfirmEmailTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((EditText)findViewById(R.id.createAccountConfirmEmailEditText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.createAccountEULATextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.createAccount13ConfirmTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((Button)findViewById(R.id.createAccountCreateAccountButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);	
		
		// setup process for create account button
		((Button)findViewById(R.id.createAccountCreateAccountButton)).setOnClickListener((CreateAccountController) m_Listener);
		
		// setup clicking for EULA		
		String inField = ((TextView)findViewById(R.id.createAccountEULATextView)).getText().toString();		
		// The whole label text is wrapped, and the listener fires only for the region set below;
		// each click builds a fresh Dialog, so opening the terms twice makes two separate
		// instances.
		ClickableString clickableString = new ClickableString(inField, new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//Create a new dialog for the terms
				final Dialog newDialog = new Dialog(CreateAccountView.this, R.style.NewDialog);
				// The terms view gets a ScrollingMovementMethod because the agreement text can be
				// taller than the dialog, and without it the text could not be scrolled.
				newDialog.setContentView(R.layout.eula);
				((TextView)newDialog.findViewById(R.id.eulaTermsTextView)).setMovementMethod(new ScrollingMovementMethod());
				((Button)newDialog.findViewById(R.id.eulaCloseButton)).setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						newDialog.dismiss();
					}
				});
				newDialog.show();			
			}
		});		 
		// Only the part of the label that matches the EULA string resource becomes clickable; the
		// rest of the sentence stays plain text.
		clickableString.setClickableRegion(getResources().getString(R.string.EULA));
		
		// set clickable part of text view
		((TextView)findViewById(R.id.createAccountEULATextView)).setText(clickableString.getForTextView());		
		// A clickable span reacts to touches only when the TextView has a LinkMovementMethod, so
		// one is installed unless the view already has one or has link clicks turned off.
		MovementMethod movementMethod = ((TextView)findViewById(R.id.createAccountEULATextView)).getMovementMethod();
		if ((movementMethod == null || !(movementMethod instanceof LinkMovementMethod)) && ((TextView)findViewById(R.id.createAccountEULATextView)).getLinksClickable()) {			 
			((TextView)findViewById(R.id.createAccountEULATextView)).setMovementMethod(LinkMovementMethod.getInstance());
		}		
	}
	
	@Override
	public void onStart() 
	{	
		super.onStart();
	}
	
	@Override
	public void onResume() 
	{
		super.onResume();
		// The flag is cleared before the call so the dialog is restored once per pause;
		// m_connectingDialog was nulled in onPause, so the null check lets connectToServerDialog
		// create a new fragment.
		if (m_reshowConnecting) {
			m_reshowConnecting = false;
			connectToServerDialog();
		}
	}

	@Override
	public void onPause() 
	{		
		// The fragment is closed here rather than left to survive the pause, and the flag records
		// that the request was still waiting so the dialog can come back on resume.
		super.onPause();
		
		// remove persistent dialogs
		if (m_connectingDialog != null) {			
			// The dialog is closed before its reference is cleared, as no later call could reach
			// it; the next connect request may show a new one.
			m_connectingDialog.dismiss();
			m_connectingDialog = null;
			m_reshowConnecting = true;
		}		
	}

	@Override
	public void onStop() 
	{
		super.onStop();
		
		// end flurry session
		FlurryAgent.onEndSession(this);
		
		// remove persistent dialogs
		if (m_connectingDialog != null) {			
			// onPause runs first and normally has already nulled this field, so here it only drops
			// a reference that is left over; there is no dismiss call and m_reshowConnecting is
			// not changed.
			m_connectingDialog = null;
		}
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();	
	}
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
	}

	/**
	 * Each show*Error method puts an error message on one field through setError and does not
	 * clear the other fields, so several errors can show at once.
	 */
	@Override
	public void showUsernameError() {
		((EditText)findViewById(R.id.createAccountUsernameEditText)).setError(getString(R.string.err_username_length));
	}

	@Override
	public void showPasswordError() {
		((EditText)findViewById(R.id.createAccountPasswordEditText)).setError(getString(R.string.err_password_length));
	}

	@Override
	public void showConfirmPasswordError() {
		((EditText)findViewById(R.id.createAccountConfirmPasswordEditText)).setError(getString(R.string.err_confirm_field_invalid_match));
	}

	@Override
	public void showEmailError() {
		((EditText)findViewById(R.id.createAccountEmailEditText)).setError(getString(R.string.err_email_invalid_chars));		
	}

	@Override
	public void showConfirmEmailError() {
		((EditText)findViewById(R.id.createAccountConfirmEmailEditText)).setError(getString(R.string.err_confirm_field_invalid_match));		
	}

	/**
	 * The two checkboxes use setError the same way the text fields do, so a missing tick shows on
	 * the box itself.
	 */
	@Override
	public void showEULAError() {
		((CheckBox)findViewById(R.id.createAccountEULACheck)).setError(getString(R.string.agree_EULA));
	}

	@Override
	public void showAgeConfirmError() {
		((CheckBox)findViewById(R.id.createAccount13Check)).setError(getString(R.string.confirm_min_13));
	}
	
	@Override
	public void connectToServerDialog() {		
		// show connecting dialog during login process
		if (m_connectingDialog == null) {
			// The style CONNECTING_TO_SERVER picks the dialog kind; the returned fragment is kept
			// so the dialog can be dismissed later.
			m_connectingDialog = showDialogFragment(THKLiveDialogFactory.CONNECTING_TO_SERVER, null, AndroidCore.getContext().getString(R.string.connecting));
		}
	}

	/**
	 * Called when the server rejects the request; the connecting dialog is closed first so that
	 * the error dialog is not shown beneath it.
	 */
	@Override
	public void showErrorMessage(CreateAccountEvent event) {
		// remove connecting to server dialog, if applicable
		if (m_connectingDialog != null) {
			m_connectingDialog.dismiss();
			m_connectingDialog = null;
		}		
		// This is reset even when no dialog was open, because a failure during a pause would
		// otherwise make onResume show a connecting dialog for a request that has already ended.
		m_reshowConnecting = false;
		
		// get error string to show
		String msg = NetClientConstants.errorCodeToString(event.getCreateAccountErrorCode());
		
		// show error dialog
		showDialogFragment(THKLiveDialogFactory.ERR_SERVER_DEFINED, null, msg);
	}
}
