/*
 * Follows the app's start from the launcher to the login screen. launch runs the splash activity
 * and brings up the loading screen, which must carry the LOADING setup extra and a progress
 * dialog. The dialog has to survive a pause and resume and reach all five loading steps before the
 * login screen starts.
 */
package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import com.ralvidor.thkl.views.LoadingView;
import com.ralvidor.thkl.views.LoginView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start: `mvn -B test -Dtest=LaunchTest` runs it and prints the screens the app reaches.
 */
public class LaunchTest extends AppTestCase
{
    @Test
    public void launcherStartsTheGameThatLoadsConnectsAndReachesLogin()
    {
        LoadingView loading = launch();
        assertNotNull(game().getDialogFactory());
        // The -1 default means a missing extra fails the comparison.
        assertEquals(RalvidorGame.LOADING, loading.getIntent().getIntExtra(AndroidCore.MVCSetup, -1));

        ProgressDialog progress = null;
        // The last ProgressDialog shown is kept; if none was shown, the isShowing check below
        // fails with a NullPointerException.
        for (Dialog dialog : ShadowDialog.getShownDialogs())
        {
            if (dialog instanceof ProgressDialog)
            {
                progress = (ProgressDialog) dialog;
            }
        }
        final ProgressDialog shown = progress;
        assertTrue(shown.isShowing());
        // leaving the screen and coming back shows the progress again
        pauseAndResume(loading);
        assertTrue(shown.isShowing());
        // The loading runs on other threads, so the check polls until the dialog's maximum and
        // progress both read 5.
        waitFor("the loading steps", () -> shown.getMax() == 5 && shown.getProgress() == 5);

        follow(LoginView.class);
    }
}
