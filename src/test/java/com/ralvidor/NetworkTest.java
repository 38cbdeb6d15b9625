package com.ralvidor;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.ralvidor.net.NetClientConstants;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.views.LoginView;

import org.junit.Test;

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
    public void aClosedConnectionShowsTheServerError()
    {
        SERVER.addAccount("closer", "secret", 5000);
        logIn(toLogin(), "closer", "secret");

        SERVER.closeClients(false);
        String title = game().getString(R.string.server_error);
        waitFor("the server error", () -> title.equals(dialogText(R.id.dialogTitleTextView)));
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
