package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ralvidor.net.NetClientConstants;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.GetPlayerInfoEvent;
import com.ralvidor.thkl.views.LoginView;
import com.ralvidor.thkl.views.MainMenuView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class NetworkTest extends AppTestCase
{
    @Test
    public void aResetConnectionIsRecoveredAndTheSessionResumed()
    {
        SERVER.addAccount("resetter", "secret", 5000);
        logIn(toLogin(), "resetter", "secret");
        SERVER.sent.clear();

        SERVER.closeClients(true);
        waitFor("the reconnect", () -> SERVER.sent.contains("53"));
        waitFor("the connection", () -> NetworkManager.getInstance().isConnected());
    }

    @Test
    public void aClosedConnectionShowsTheServerErrorAndRetryResumesTheSession()
    {
        SERVER.addAccount("closer", "secret", 5000);
        MainMenuView menu = logIn(toLogin(), "closer", "secret");
        SERVER.sent.clear();

        SERVER.closeClients(false);
        String title = game().getString(R.string.server_error);
        waitFor("the server error", () -> title.equals(dialogText(R.id.dialogTitleTextView)));
        // back leaves it showing, as the way on is Retry or Cancel
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(title, dialogText(R.id.dialogTitleTextView));

        // The server answers 34 only for the account that the 53 resumed, by the player's id.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialogOKButton).performClick();
        waitFor("the reconnect", () -> SERVER.sent.contains("53"));
        PlayerData.getInstance().setBankroll(0);
        NetworkManager.getInstance().send(GetPlayerInfoEvent.createGetPlayerInfoEvent());
        TextView bankroll = (TextView) menu.findViewById(R.id.playerBankroll);
        waitFor("the bankroll from the server", () -> "$5000".equals(bankroll.getText().toString()));
    }

    @Test
    public void aLoginAfterAFailedOneReachesTheMainMenuOnce() throws Exception
    {
        SERVER.addAccount("retrier", "secret", 5000);
        LoginView login = toLogin();
        typeLogin(login, "retrier", "wrong");
        String error = NetClientConstants.errorCodeToString(4);
        waitFor("the login error", () -> error.equals(dialogText(R.id.dialogDescriptionTextView)));

        logIn(login, "retrier", "secret");
        Thread.sleep(200);
        assertNull(shadowOf(game()).getNextStartedActivity());
    }
}
