/*
 * Covers logging in, creating an account and logging out through the real screens against SERVER.
 * Each test adds its own account names, since the server and its accounts last for the whole run.
 * bootProfileSaved reads the saved login from the app's database, so the tests can check that a
 * login saves it and logging out clears it. Request codes read from SERVER.sent show what reached
 * the server.
 */
package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvidor.net.NetClientConstants;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.utils.THKLiveDatabase;
import com.ralvidor.thkl.views.CreateAccountView;
import com.ralvidor.thkl.views.LoginView;
import com.ralvidor.thkl.views.MainMenuView;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class LoginTest extends AppTestCase
{
    private static String error(TextView field)
    {
        // Gives null when the field shows no error, so assertNull can check that a field passed.
        return field.getError() == null ? null : field.getError().toString();
    }

    private static boolean bootProfileSaved()
    {
        // Opens the app's database directly, as the app does, and reads its boot record; the
        // profile is saved when its ProfileID column is not null.
        THKLiveDatabase database = new THKLiveDatabase(game());
        database.open();
        Cursor boot = database.getBootLoader();
        boolean saved = !boot.isNull(boot.getColumnIndex("ProfileID"));
        database.close();
        return saved;
    }

    @Test
    public void aLoginReachesTheMenuAndTheNextStartLogsInFromTheSavedProfile() throws Exception
    {
        SERVER.addAccount("loginner", "secret", 5000);
        logIn(toLogin(), "loginner", "secret");
        assertEquals("loginner", PlayerData.getInstance().getName());

        // Clearing the singletons mimics a fresh start of the app while its database keeps the
        // saved profile.
        resetSingletons();
        SERVER.sent.clear();
        LoginView login = toLogin();
        assertEquals("loginner", ((EditText) login.findViewById(R.id.loginUsernameEditText)).getText().toString());
        // The menu follows the login screen with no typing, and the first request is the same 9
        // that a typed login sends.
        follow(MainMenuView.class);
        assertEquals("loginner", PlayerData.getInstance().getName());
        assertEquals("9", SERVER.sent.poll());
    }

    @Test
    public void shortFieldsSendNothingAndAWrongPasswordStaysOnLogin()
    {
        SERVER.addAccount("shorty", "secret", 5000);
        LoginView login = toLogin();
        SERVER.sent.clear();
        // A three-letter name is refused before anything is sent, and so is a three-letter
        // password.
        typeLogin(login, "abc", "secret");
        assertEquals(game().getString(R.string.err_username_length), error(login.findViewById(R.id.loginUsernameEditText)));
        typeLogin(login, "shorty", "abc");
        assertEquals(game().getString(R.string.err_password_length), error(login.findViewById(R.id.loginPasswordEditText)));

        synchronized (SERVER)
        {
            // the screen pauses and resumes while the login waits: its connecting dialog shows again
            typeLogin(login, "shorty", "wrong");
            pauseAndResume(login);
            assertTrue(spinnerShows());
        }
        String error = game().getString(R.string.err_name_pswd);
        waitFor("the login error", () -> error.equals(dialogText(R.id.dialogDescriptionTextView)));
        assertFalse(spinnerShows());
        // Only the wrong password's request reached the server, and the error starts no new
        // screen.
        assertEquals("[9]", SERVER.sent.toString());
        assertNull(shadowOf(game()).getNextStartedActivity());

        // back closes the error dialog, and its fragment goes with it
        shownDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The error is shown through a fragment tagged "dialog", which must be removed along with
        // the dialog.
        assertNull(login.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aNewAccountNeedsMatchingFieldsAndTheEulaAndReachesTheMenu()
    {
        LoginView login = toLogin();
        assertDefaultFontSize(login.findViewById(R.id.loginTitleTextView));
        login.findViewById(R.id.loginCreateAccountButton).performClick();
        CreateAccountView create = follow(CreateAccountView.class);
        assertDefaultFontSize(create.findViewById(R.id.createAccountTitleTextView));
        TextView eula = create.findViewById(R.id.createAccountEULATextView);
        ((Spanned) eula.getText()).getSpans(0, eula.length(), ClickableSpan.class)[0].onClick(eula);
        assertEquals(game().getString(R.string.eula_terms), dialogText(R.id.eulaTermsTextView));

        // The confirm email deliberately differs from the email, so the first submit must fail on
        // it.
        String[] fields = { "creator", "secret", "secret", "creator@mail.test", "other@mail.test" };
        int[] ids = { R.id.createAccountUsernameEditText, R.id.createAccountPasswordEditText,
                R.id.createAccountConfirmPasswordEditText, R.id.createAccountEmailEditText,
                R.id.createAccountConfirmEmailEditText };
        for (int i = 0; i < ids.length; i++)
        {
            ((EditText) create.findViewById(ids[i])).setText(fields[i]);
        }
        CheckBox eulaCheck = create.findViewById(R.id.createAccountEULACheck);
        CheckBox ageCheck = create.findViewById(R.id.createAccount13Check);
        ageCheck.setChecked(true);
        SERVER.sent.clear();
        create.findViewById(R.id.createAccountCreateAccountButton).performClick();
        assertEquals(game().getString(R.string.err_confirm_field_invalid_match),
                error(create.findViewById(R.id.createAccountConfirmEmailEditText)));
        assertEquals(game().getString(R.string.agree_EULA), error(eulaCheck));
        // The age box is checked, so only the email match and the EULA box report errors.
        assertNull(error(ageCheck));

        ((EditText) create.findViewById(R.id.createAccountConfirmEmailEditText)).setText("creator@mail.test");
        eulaCheck.setChecked(true);
        ageCheck.setChecked(false);
        create.findViewById(R.id.createAccountCreateAccountButton).performClick();
        // With the email and EULA fixed, unchecking the age box makes it the field that fails.
        assertEquals(game().getString(R.string.confirm_min_13), error(ageCheck));

        ageCheck.setChecked(true);
        // a taken name: the screen pauses and resumes while it waits, and the error closes the dialog
        SERVER.addAccount("takenname", "secret", 5000);
        ((EditText) create.findViewById(R.id.createAccountUsernameEditText)).setText("takenname");
        synchronized (SERVER)
        {
            create.findViewById(R.id.createAccountCreateAccountButton).performClick();
            pauseAndResume(create);
            assertTrue(spinnerShows());
        }
        // The error text comes from the same code-to-string table the app uses for the server's
        // name-in-use error.
        String taken = NetClientConstants.errorCodeToString(NetClientConstants.ERR_NAME_IN_USE);
        waitFor("the taken name error", () -> taken.equals(dialogText(R.id.dialogDescriptionTextView)));
        assertFalse(spinnerShows());
        assertDefaultFontSize(shownDialog().findViewById(R.id.dialogDescriptionTextView));

        ((EditText) create.findViewById(R.id.createAccountUsernameEditText)).setText("creator");
        create.findViewById(R.id.createAccountCreateAccountButton).performClick();
        follow(MainMenuView.class);
        assertEquals("creator", PlayerData.getInstance().getName());
        // poll takes the earliest request since the clear, so this checks that the first account
        // request sent was 7.
        assertEquals("7", SERVER.sent.poll());
    }

    @Test
    public void logOutReturnsToLoginAndForgetsTheSavedLogin()
    {
        SERVER.addAccount("leaver", "secret", 5000);
        MainMenuView menu = logIn(toLogin(), "leaver", "secret");
        assertTrue(bootProfileSaved());
        long profile = PlayerData.getInstance().getProfileId();

        menu.findViewById(R.id.buttonLogOut).performClick();
        LoginView login = follow(LoginView.class);
        // Logging out clears the saved profile, so the next start will not log in on its own.
        assertFalse(bootProfileSaved());

        // a name that differs only in case is another player, with a profile of its own
        SERVER.addAccount("LEAVER", "secret", 5000);
        // The second login waits until NetworkManager reports a connection again.
        waitFor("the connection", () -> NetworkManager.getInstance().isConnected());
        logIn(login, "LEAVER", "secret");
        // The upper-case name logs in to a profile id different from the lower-case one.
        assertNotEquals(profile, PlayerData.getInstance().getProfileId());
    }
}
