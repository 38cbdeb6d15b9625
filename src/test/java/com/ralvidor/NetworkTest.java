/*
 * Exercises the client's network layer against the test server: recovering a connection the server
 * resets, serving a connection when every pooled worker thread is idle, the server-error dialog
 * with Retry after a closed connection, and a second log-in after a failed one. Several checks
 * reach private state by reflection, the NetworkManager attempt counter and the NetClient worker
 * list, so renaming those fields breaks these tests. Waits poll the server's sent list and the
 * manager's connection flag, since replies arrive on other threads.
 */
package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.ralvidor.net.NetClient;
import com.ralvidor.net.NetClientConstants;
import com.ralvidor.net.NetResponseHandler;
import com.ralvidor.net.protocol.NetRequest;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.GetPlayerInfoEvent;
import com.ralvidor.thkl.views.LoginView;
import com.ralvidor.thkl.views.MainMenuView;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class NetworkTest extends AppTestCase
{
    @Test
    public void aResetConnectionIsRecoveredAndTheSessionResumed() throws Exception
    {
        SERVER.addAccount("resetter", "secret", 5000);
        logIn(toLogin(), "resetter", "secret");
        // A connectivity broadcast that doesn't say connectivity is lost keeps the session.
        game().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the broadcast's receiver on the main looper before the connection is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(NetworkManager.getInstance().isConnected());
        // Clearing the list lets the next wait see only a 53 sent after the reset.
        SERVER.sent.clear();

        // With true the client reconnects by itself; the last test passes false and gets the error
        // dialog instead.
        SERVER.closeClients(true);
        waitFor("the reconnect", () -> SERVER.sent.contains("53"));
        waitFor("the connection", () -> NetworkManager.getInstance().isConnected());

        // Past the limit of failed attempts, a reset still reconnects.
        Field attempts = NetworkManager.class.getDeclaredField("m_RequestAttempts");
        attempts.setAccessible(true);
        // Sets the private counter to 11, past the limit named above, so the next reset starts
        // with the attempts already used up.
        attempts.setInt(NetworkManager.getInstance(), 11);
        SERVER.sent.clear();
        SERVER.closeClients(true);
        waitFor("the reconnect past the limit", () -> SERVER.sent.contains("53"));
        waitFor("the connection", () -> NetworkManager.getInstance().isConnected());
    }

    @Test
    public void aConnectionQueuedWhileAllTenWorkersIdleIsServed() throws Exception
    {
        // An empty anonymous NetRequest is enough here; the test sets only its socket URL to the
        // test server.
        NetRequest receiver = new NetRequest() { };
        receiver.setURL("socket://127.0.0.1:" + SERVER.getPort());
        AtomicInteger established = new AtomicInteger();
        NetResponseHandler handler = new NetResponseHandler()
        {
            // Only established connections are counted; responses and errors are ignored.
            public void connectionEstablished(int id, NetRequest request) { established.incrementAndGet(); }
            public void handleNetResponse(int id, NetRequest request) { }
            public void handleNetError(int id, NetRequest request, int code, String message) { }
        };
        Field field = NetClient.class.getDeclaredField("workers");
        field.setAccessible(true);
        // The Vector is read once; the same object is then polled as the client adds and parks its
        // threads.
        Vector<?> workers = (Vector<?>) field.get(NetClient.getInstance());
        // Ten connections are made one at a time, each waited on; before the eleventh, all
        // requests are cancelled and the test waits for ten parked workers, so the eleventh must
        // be taken up by one of them.
        for (int i = 1; i <= 11; i++)
        {
            if (i == 11)
            {
                NetClient.getInstance().cancelAllRequests();
                // A thread counts as idle only when its stack shows getWorkRequest and its state
                // is WAITING, so a worker still busy or just starting doesn't pass.
                waitFor("ten idle workers", () -> workers.size() == 10 && workers.stream().allMatch(w ->
                        Arrays.stream(((Thread) w).getStackTrace()).anyMatch(e -> e.getMethodName().equals("getWorkRequest"))
                        && ((Thread) w).getState() == Thread.State.WAITING));
            }
            NetClient.getInstance().connect(receiver, handler);
            // count copies i, since the lambda can only capture an effectively final variable.
            int count = i;
            waitFor("connection " + i, () -> established.get() == count);
        }
    }

    @Test
    public void aClosedConnectionShowsTheServerErrorAndRetryResumesTheSession()
    {
        SERVER.addAccount("closer", "secret", 5000);
        MainMenuView menu = logIn(toLogin(), "closer", "secret");
        SERVER.sent.clear();

        // With false the client does no quiet reconnect and shows the server error dialog.
        SERVER.closeClients(false);
        String title = game().getString(R.string.server_error);
        waitFor("the server error", () -> title.equals(dialogText(R.id.dialogTitleTextView)));
        // back leaves it showing, as the way on is Retry or Cancel
        shownDialog().onBackPressed();
        assertEquals(title, dialogText(R.id.dialogTitleTextView));

        // The server answers 34 only for the account that the 53 resumed, by the player's id.
        shownDialog().findViewById(R.id.dialogOKButton).performClick();
        // Retry reconnects, which the 53 on the server's sent list shows.
        waitFor("the reconnect", () -> SERVER.sent.contains("53"));
        // Zeroing the bankroll first means the "$5000" below can only come from the server's fresh
        // reply.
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
        String error = NetClientConstants.errorCodeToString(NetClientConstants.ERR_NAME_PSWD);
        // The dialog's description holds the text mapped from ERR_NAME_PSWD.
        waitFor("the login error", () -> error.equals(dialogText(R.id.dialogDescriptionTextView)));

        logIn(login, "retrier", "secret");
        // The pause gives a duplicate start of the main menu time to happen; an empty queue after
        // logIn shows none did.
        Thread.sleep(200);
        assertNull(shadowOf(game()).getNextStartedActivity());
    }
}
