/*
 * Login screen: applies a custom font and size to its fields, hands both button clicks and the
 * loading of saved credentials to the LoginController, and tries to connect each time it resumes.
 * A connecting dialog is shown only once the network manager reports a connection.
 * m_connectingDialog and m_reshowConnecting carry that dialog across pause and resume, and
 * dismissConnectingDialog or showErrorMessage close it. Back disconnects and sends the task to the
 * background instead of closing the screen.
 */
package com.ralvidor.thkl.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.R;
import com.ralvidor.net.NetClientConstants;
import com.ralvidor.thkl.controller.LoginController;
import com.ralvidor.thkl.model.LoginModel;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.LogInEvent;
import com.ralvidor.thkl.views.interfaces.LoginViewInterface;
import com.ralvidor.view.MyView;

public class LoginView extends MyView implements LoginViewInterface {
    /**
     * The connecting dialog currently shown, or null; connectToServerDialog opens a new one only
     * while this is null, so at most one is open.
     */
    DialogFragment m_connectingDialog = null;
    /**
     * Set when onPause closes the connecting dialog, so onResume shows it again while the login
     * still waits.
     */
    boolean m_reshowConnecting = false;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // The analytics session opened here is closed in onStop.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        setContentView(R.layout.login);

        Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");
        ((Button) findViewById(R.id.loginLoginButton)).setTypeface(customFont);
        ((Button) findViewById(R.id.loginCreateAccountButton)).setTypeface(customFont);
        ((TextView) findViewById(R.id.loginTitleTextView)).setTypeface(customFont);
        ((TextView) findViewById(R.id.loginUsernameTextView)).setTypeface(customFont);
        ((TextView) findViewById(R.id.loginUsernameEditText)).setTypeface(customFont);
        ((TextView) findViewById(R.id.loginPasswordTextView)).setTypeface(customFont);
        ((TextView) findViewById(R.id.loginPasswordEditText)).setTypeface(customFont);

        // getDimension returns pixels, so every view below sets its size with COMPLEX_UNIT_PX to
        // avoid scaling it a second time.
        float fontSize = getResources().getDimension(R.dimen.default_font_size);
        ((Button) findViewById(R.id.loginLoginButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((Button) findViewById(R.id.loginCreateAccountButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView) findViewById(R.id.loginTitleTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView) findViewById(R.id.loginUsernameTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView) findViewById(R.id.loginUsernameEditText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView) findViewById(R.id.loginPasswordTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView) findViewById(R.id.loginPasswordEditText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

        ((Button) findViewById(R.id.loginLoginButton)).setOnClickListener((LoginController)m_Listener);
        ((Button) findViewById(R.id.loginCreateAccountButton)).setOnClickListener((LoginController)m_Listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((LoginController)m_Listener).loadCredentials();
    }

    @Override
    public void onResume() {
        super.onResume();
        ((RalvidorGame)AndroidCore.getContext()).allowNotifications(false);
        // The reconnect is only queued here; the check runs later on m_Handler.
        reConnect();
        // Reopens the dialog that onPause closed only if the connection is already up; otherwise
        // the flag is dropped and no dialog comes back.
        if(m_reshowConnecting && NetworkManager.getInstance().isConnected()) {
            connectToServerDialog();
        }
        m_reshowConnecting = false;
    }

    /**
     * Closes the dialog before its reference is dropped, as no later call could reach it.
     */
    @Override
    public void onPause() {
        if(m_connectingDialog != null) {
            m_connectingDialog.dismiss();
            m_connectingDialog = null;
            m_reshowConnecting = true;
        }
        
        super.onPause();
    }

    @Override
    public void onStop() {
        FlurryAgent.onEndSession(this);
        // Only drops the reference; in the normal lifecycle onPause has already dismissed and
        // cleared any open dialog.
        if(m_connectingDialog != null) {
            m_connectingDialog = null;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if(m_connectingDialog != null) {
            m_connectingDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Disconnects and moves the task back without calling super, so this screen is not
        // finished and stays on the stack.
        NetworkManager.getInstance().disconnect();
        moveTaskToBack(true);
    }

    @Override
    public void showUsernameError() {
        ((EditText) findViewById(R.id.loginUsernameEditText)).setError(getString(R.string.err_username_length));
    }

    @Override
    public void showPasswordError() {
        ((EditText) findViewById(R.id.loginPasswordEditText)).setError(getString(R.string.err_password_length));
    }

    @Override
    public void updatePassword() {
        ((EditText) findViewById(R.id.loginPasswordEditText)).setText(((LoginModel) m_Model).getPassword());
    }

    @Override
    public void updateUsername() {
        ((EditText) findViewById(R.id.loginUsernameEditText)).setText(((LoginModel) m_Model).getUsername());
    }

    @Override
    public void connectToServerDialog() {
        // When not yet connected, this only starts a connection and shows nothing; the dialog
        // appears on a later call made once connected.
        if(m_connectingDialog == null) {
            if(!NetworkManager.getInstance().isConnected()) {
                NetworkManager.getInstance().connect(null);
            } else {
                m_connectingDialog = showDialogFragment(THKLiveDialogFactory.CONNECTING_TO_SERVER, null, AndroidCore.getContext().getString(R.string.connecting));
            }
        }
    }

    /**
     * Posted to m_Handler, so callers on other threads can close the dialog; it also clears the
     * reshow flag so a later resume does not reopen it.
     */
    public void dismissConnectingDialog() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(m_connectingDialog != null) {
                    m_connectingDialog.dismiss();
                    m_connectingDialog = null;
                }
                m_reshowConnecting = false;
            }
        } );
    }

    @Override
    public void showErrorMessage(LogInEvent event) {
        dismissConnectingDialog();
        // Maps the server's login error code to text and shows it in a server-defined error
        // dialog.
        String msg = NetClientConstants.errorCodeToString(event.getLoginErrorCode());
        showDialogFragment(THKLiveDialogFactory.ERR_SERVER_DEFINED, null, msg);
    }

    /**
     * Connects with no listener, and only if the manager reports no connection at the time the
     * runnable runs.
     */
    private void reConnect() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                if(!NetworkManager.getInstance().isConnected()) {
                    NetworkManager.getInstance().connect(null);
                }
            }
        } );
    }
}
