package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvidor.thkl.model.AchievementManager;
import com.ralvidor.thkl.model.InGameHandSession;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.model.achievements.AchievementBuilder;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.utils.InGameTurnTimer;
import com.ralvidor.thkl.utils.MessageManager;
import com.ralvidor.thkl.views.InGameCardAnimation;
import com.ralvidor.thkl.views.LoadingView;
import com.ralvidor.thkl.views.LoginView;
import com.ralvidor.thkl.views.MainMenuView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.GameServer;
import standin.StoreServer;

/**
 * Drives the app under Robolectric as Android would, against the game server and store stand-ins
 * on loopback. They are started once per run, because NetworkManager reads its address once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase
{
    /**
     * This runs in static initialisation, before any test builds the app, so the properties set in
     * startServer are in place when NetworkManager first reads them.
     */
    protected static final GameServer SERVER = startServer();

    protected static final Instrumentation ANDROID = ShadowInstrumentation.getInstrumentation();

    /**
     * What the app's own threads threw: on Android each would end the app.
     */
    private static final List<Throwable> CRASHES = new Vector<Throwable>();

    /**
     * Port 0 lets the system pick free ports. The ports actually bound are published through the
     * properties the app reads.
     */
    private static GameServer startServer()
    {
        GameServer server = new GameServer(0);
        try
        {
            server.start();
            StoreServer store = new StoreServer(0, Paths.get("stubs/server/standin/products.txt"));
            store.start();
            System.setProperty("thkl.store.url", store.getUrl());
        }
        catch (IOException e)
        {
            throw new IllegalStateException(e);
        }
        System.setProperty("thkl.server.host", "127.0.0.1");
        System.setProperty("thkl.server.port", String.valueOf(server.getPort()));
        // This replaces the default handler for every thread, so an exception thrown on one of the
        // app's threads is recorded instead of ending the run. resetSingletons then fails the test
        // that saw it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> CRASHES.add(e));
        return server;
    }

    protected static RalvidorGame game()
    {
        return (RalvidorGame) RuntimeEnvironment.getApplication();
    }

    /**
     * Runs the main looper, where the network threads post their work, until the condition holds.
     */
    protected static void waitFor(String what, BooleanSupplier condition)
    {
        // The wait gives up after 30 seconds. Each pass runs the posted work, then sleeps 10 ms so
        // the network threads get time to post more.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean())
        {
            if (System.currentTimeMillis() > end)
            {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Waits for the app to start its next screen, checks it is the expected one and brings it up.
     */
    protected static <T extends Activity> T follow(Class<T> screen)
    {
        // A one-element array, because the lambda can write into a captured array but not into a
        // local.
        Intent[] next = new Intent[1];
        waitFor(screen.getSimpleName(), () -> (next[0] = shadowOf(game()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        System.out.println("Screen: " + screen.getSimpleName());
        // Only the intent is recorded when the app starts a screen. The screen is built here from
        // that intent.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    /**
     * Starts the app from its launcher activity and brings up the loading screen it moves to.
     */
    protected static LoadingView launch()
    {
        // setup runs onCreate, where initGame asks for the loading screen.
        Robolectric.buildActivity(RalvidorSplash.class).setup();
        return follow(LoadingView.class);
    }

    /**
     * Starts the app and brings it to the login screen.
     */
    protected static LoginView toLogin()
    {
        launch();
        return follow(LoginView.class);
    }

    /**
     * Types the name and password into the login screen and presses Log in.
     */
    protected static void typeLogin(LoginView login, String name, String password)
    {
        ((EditText) login.findViewById(R.id.loginUsernameEditText)).setText(name);
        ((EditText) login.findViewById(R.id.loginPasswordEditText)).setText(password);
        login.findViewById(R.id.loginLoginButton).performClick();
    }

    protected static MainMenuView logIn(LoginView login, String name, String password)
    {
        typeLogin(login, name, password);
        return follow(MainMenuView.class);
    }

    /**
     * The text of a view in the dialog shown last that still shows, or null when none shows.
     */
    protected static String dialogText(int viewId)
    {
        Dialog dialog = shownDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(viewId);
        return text == null ? null : text.getText().toString();
    }

    /**
     * The dialog shown last that still shows: a reply can come before the connecting dialog that
     * its request opens, which then opens over it and closes.
     */
    protected static Dialog shownDialog()
    {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first, so a dialog that opened over another and then closed is skipped.
        for (int i = shown.size() - 1; i >= 0; i--)
        {
            if (shown.get(i).isShowing())
            {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Whether a connecting or waiting dialog shows.
     */
    protected static boolean spinnerShows()
    {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            if (dialog.isShowing() && dialog.findViewById(R.id.connectingText) != null)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Pauses and resumes the screen, as another window over it does, and lets it settle.
     */
    protected static void pauseAndResume(Activity screen)
    {
        shadowOf(Looper.getMainLooper()).idle();
        ANDROID.callActivityOnPause(screen);
        ANDROID.callActivityOnResume(screen);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The text is drawn at the default font size in pixels, whatever the screen's density.
     */
    protected static void assertDefaultFontSize(View text)
    {
        assertEquals(game().getResources().getDimension(R.dimen.default_font_size), ((TextView) text).getTextSize(), 0.01f);
    }

    /**
     * The app's singletons outlive a test: disconnect, and let the next test build them anew.
     */
    @After
    public void resetSingletons() throws Exception
    {
        // Disconnect before the instance is cleared, while getInstance still returns the live one.
        NetworkManager.getInstance().disconnect();
        for (Class<?> singleton : new Class<?>[] { NetworkManager.class, PlayerData.class,
                AchievementManager.class, AchievementBuilder.class, MessageManager.class,
                InGameHandSession.class, InGameCardAnimation.class, InGameTurnTimer.class })
        {
            for (Field field : singleton.getDeclaredFields())
            {
                // Only the fields typed as the class itself, which hold the instance, are cleared.
                // Other statics keep their values.
                if (field.getType() == singleton)
                {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
        // Copied and cleared before the assert, so one test's crash does not fail every later
        // test.
        Throwable[] crashes = CRASHES.toArray(new Throwable[0]);
        CRASHES.clear();
        assertEquals("the app's threads threw", 0, crashes.length);
    }
}
