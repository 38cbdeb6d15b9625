/*
 * Drives the main menu against the test server after a real log-in. It checks the player info bar,
 * that each menu and help button starts the expected screen or a support mail chooser, and that
 * back on the menu drops the connection and moves the task back. The helpers read what the app
 * started through the Robolectric shadow of the application. That queue hands each started intent
 * out once, so each click must be followed by exactly one read, or later reads see the wrong
 * intent.
 */
package com.ralvidor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.views.AboutView;
import com.ralvidor.thkl.views.BuyChipsView;
import com.ralvidor.thkl.views.HelpView;
import com.ralvidor.thkl.views.InGameView;
import com.ralvidor.thkl.views.MainMenuView;
import com.ralvidor.thkl.views.ProfileView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class MainMenuTest extends AppTestCase
{
    /**
     * Reads the text of a view that must be a TextView; a missing id throws a NullPointerException
     * rather than giving null.
     */
    private static String text(Activity screen, int id)
    {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Clicks the button and returns the screen the app starts, without bringing it up.
     */
    private static String click(Activity screen, int button)
    {
        screen.findViewById(button).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so the screen is never
        // created; a click that starts nothing gives null here and getComponent throws.
        return shadowOf(game()).getNextStartedActivity().getComponent().getClassName();
    }

    private static void assertSupportMail(String user)
    {
        Intent chooser = shadowOf(game()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The support button wraps the mail intent in a chooser, so the real send intent is read
        // from the chooser's EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] { "support@studio.example" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        String info = mail.getStringExtra(Intent.EXTRA_TEXT);
        // The text must hold the user name on its own line and the device and network fields;
        // passing info as the assertion message prints the whole text on failure.
        assertTrue(info, info.contains("Username: " + user + "\n") && info.contains("Manufacturer: ")
                && info.contains("Active Data Network (mobile, wifi, ...): "));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theMenuShowsThePlayerAndEachButtonReachesItsScreen()
    {
        // The bankroll of 4321 is expected to show as "$4321" once the info bar fills in.
        SERVER.addAccount("menuer", "secret", 4321);
        MainMenuView menu = logIn(toLogin(), "menuer", "secret");
        // The bar fills in after the server replies, so the name is polled rather than read at
        // once.
        waitFor("the player info bar", () -> "menuer".equals(text(menu, R.id.playerName)));
        assertEquals("$4321", text(menu, R.id.playerBankroll));
        assertDefaultFontSize(menu.findViewById(R.id.buttonLogOut));
        assertDefaultFontSize(menu.findViewById(R.id.playerName));

        // Play, Profile and Buy Chips only have their started class checked; none of those screens
        // is created.
        assertEquals(InGameView.class.getName(), click(menu, R.id.buttonPlay));
        assertEquals(ProfileView.class.getName(), click(menu, R.id.buttonProfile));
        assertEquals(BuyChipsView.class.getName(), click(menu, R.id.buttonBuyChips));
        menu.findViewById(R.id.buttonSupport).performClick();
        assertSupportMail("menuer");

        menu.findViewById(R.id.buttonAbout).performClick();
        // About and Help are brought up with follow, unlike the screens above, so their views can
        // be checked.
        AboutView about = follow(AboutView.class);
        // The version line is the localized version label, a space, then the version name.
        assertEquals(game().getString(R.string.version) + " 1.0", text(about, R.id.aboutHeaderVersionTextView));
        assertDefaultFontSize(about.findViewById(R.id.aboutCreditsTextView));
        waitFor("the about info bar", () -> "menuer".equals(text(about, R.id.playerName)));

        menu.findViewById(R.id.buttonHelp).performClick();
        HelpView help = follow(HelpView.class);
        assertDefaultFontSize(help.findViewById(R.id.helpFirstQuestionTextView));
        assertEquals(BuyChipsView.class.getName(), click(help, R.id.helpBuyChipsButton));
        help.findViewById(R.id.helpSupportButton).performClick();
        assertSupportMail("menuer");

        // With checkActivities(true), Robolectric makes startActivity throw when no installed
        // activity resolves the intent, so the mail chooser can't start and the app must show a
        // toast instead.
        shadowOf(game()).checkActivities(true);
        help.findViewById(R.id.helpSupportButton).performClick();
        assertEquals("There are no email clients installed or setup.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnTheMenuDisconnectsAndMovesTheTaskBack()
    {
        SERVER.addAccount("backer", "secret", 5000);
        MainMenuView menu = logIn(toLogin(), "backer", "secret");
        // Both the disconnect and moving the task back must happen within the call, as they are
        // checked with no wait.
        menu.onBackPressed();
        assertFalse(NetworkManager.getInstance().isConnected());
        assertTrue(shadowOf(menu).isTaskMovedToBack());
    }
}
