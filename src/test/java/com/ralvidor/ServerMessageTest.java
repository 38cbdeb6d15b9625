/*
 * Checks server-pushed messages: the factory's parsing of the generic message XML, and the message
 * screen that shows them over the main menu, including one pushed before the log-in. A message
 * becomes a model by its type name and XML body, then shows as a title plus a container whose
 * first child holds one text view per body line, which the helpers read back.
 */
package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvidor.thkl.model.GenericMessageModel;
import com.ralvidor.thkl.model.THKLiveMessageModelFactory;
import com.ralvidor.thkl.views.LoginView;
import com.ralvidor.thkl.views.THKLiveMessageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

public class ServerMessageTest extends AppTestCase
{
    /**
     * Holds inline tags, a comment and a lang attribute; the parsed title and body must come out
     * as plain text.
     */
    private static final String GENERIC = "<?xml version=\"1.0\"?><GENERIC_MESSAGE><title>BroadcastMessage</title>"
            + "<message_body_title>Hello <i>all</i></message_body_title><!-- note -->"
            + "<Message_Body1 lang=\"en\">Win <b>big</b> today!<br></Message_Body1></GENERIC_MESSAGE>";

    @Test
    public void genericMessageKeepsItsTagsAndStripsExtraMarkup()
    {
        // The type name picks the model class; the cast fails if another kind is returned.
        GenericMessageModel message = (GenericMessageModel) THKLiveMessageModelFactory.generateModel("BroadcastMessage", GENERIC);
        assertEquals("Hello all", message.getTitle());
        assertEquals("Win big today!", message.getBodyMessage());
        // an empty body is empty, not the text before it
        message = (GenericMessageModel) THKLiveMessageModelFactory.generateModel("BroadcastMessage",
                "<GENERIC_MESSAGE><message_body_title>Hello</message_body_title><Message_Body1></Message_Body1></GENERIC_MESSAGE>");
        assertEquals("", message.getBodyMessage());
    }

    private static String title(THKLiveMessageView view)
    {
        return ((TextView) view.findViewById(R.id.messageTitleTextView)).getText().toString();
    }

    /**
     * The text lines of the message's body.
     */
    private static List<String> body(THKLiveMessageView view)
    {
        // Body lines sit in the first child of messageContainer, one TextView each; any other view
        // there fails the cast.
        ViewGroup table = (ViewGroup) ((ViewGroup) view.findViewById(R.id.messageContainer)).getChildAt(0);
        List<String> lines = new ArrayList<String>();
        for (int i = 0; i < table.getChildCount(); i++)
        {
            lines.add(((TextView) table.getChildAt(i)).getText().toString());
        }
        return lines;
    }

    @Test
    public void aMessagePushedOnTheMainMenuShowsAtOnceUntilDismissed()
    {
        SERVER.addAccount("reader", "secret", 5000);
        logIn(toLogin(), "reader", "secret");
        // The menu is already up, so the push opens the message screen straight away.
        SERVER.pushMessage("BroadcastMessage", GENERIC);
        THKLiveMessageView view = follow(THKLiveMessageView.class);
        assertEquals("Hello all", title(view));
        assertEquals(Arrays.asList("Win big today!"), body(view));

        view.findViewById(R.id.messageDismissTextView).performClick();
        // Dismiss must finish the message screen.
        assertTrue(view.isFinishing());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aLotteryMessageShowsItsLinesWithTheAmountsPutIn()
    {
        SERVER.addAccount("lucky", "secret", 5000);
        logIn(toLogin(), "lucky", "secret");
        // The ::daily_prize:: and ::grand_prize:: marks are replaced by the values of the tags of
        // those names, and the empty message_body1 becomes an empty line.
        SERVER.pushMessage("LotteryMessage", "<generic_message><title>Daily lottery</title>"
                + "<message_body_title>Today's draw</message_body_title>"
                + "<message_dailywinnings>You won ::daily_prize:: chips</message_dailywinnings><daily_prize>500</daily_prize>"
                + "<message_body1/>"
                + "<message_grandprize>Grand prize: ::grand_prize::</message_grandprize><grand_prize>1,000,000</grand_prize>"
                + "<message_body2>Good luck</message_body2><message_footer_title>Rules</message_footer_title>"
                + "<message_footer>One ticket a day</message_footer></generic_message>");
        THKLiveMessageView view = follow(THKLiveMessageView.class);
        assertEquals("Daily lottery", title(view));
        // Lines follow the tag order: body title, daily winnings, body1, grand prize, body2,
        // footer title, footer.
        assertEquals(Arrays.asList("Today's draw", "You won 500 chips", "", "Grand prize: 1,000,000",
                "Good luck", "Rules", "One ticket a day"), body(view));
        assertDefaultFontSize(view.findViewById(R.id.messageTitleTextView));
        assertDefaultFontSize(((ViewGroup) ((ViewGroup) view.findViewById(R.id.messageContainer)).getChildAt(0)).getChildAt(0));
    }

    @Test
    public void aMessagePushedBeforeTheLoginIsShownOnTheMainMenu()
    {
        SERVER.addAccount("latecomer", "secret", 5000);
        LoginView login = toLogin();
        SERVER.pushMessage("BroadcastMessage", GENERIC);
        // A log entry under DefaultNetEventListener shows the push arrived while the login screen
        // was up.
        waitFor("the message", () -> !ShadowLog.getLogsForTag("DefaultNetEventListener").isEmpty());

        logIn(login, "latecomer", "secret");
        // The held message opens once the main menu is reached.
        assertEquals("Hello all", title(follow(THKLiveMessageView.class)));
    }
}
