/*
 * Plays whole hands through the bet buttons. fastHands cuts the server's pause between steps to 50
 * ms and usualHands restores it, so the server's shared setting never leaks into other tests.
 * turn, facing and click wait for the player's turn and press buttons only when they are enabled,
 * and shown reads texts from the whole window. Tests that fix SERVER.rnd's seed get the same deck
 * every run, so pots, bankrolls and winners are known in advance.
 */
package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.views.InGameView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * Playing hands through the bet system's buttons against the stand-in's two opponents, who check
 * or call, or raise when a test asks.
 */
public class HandTest extends TableTestCase
{
    /**
     * The server's pause as it was before this test, put back after it.
     */
    private long m_Pause;

    @Before
    public void fastHands()
    {
        m_Pause = SERVER.pauseMs;
        SERVER.pauseMs = 50;
    }

    @After
    public void usualHands()
    {
        SERVER.pauseMs = m_Pause;
    }

    /** Waits for the player's turn and for the bet buttons, which wake a second after it. */
    private static void turn(InGameView table)
    {
        // Runs what the network threads already posted, so a visible bet bar from the last turn is
        // not mistaken for the next one.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor("the player's turn", () -> table.findViewById(R.id.ingameBetSystemComponent).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void click(InGameView table, int button)
    {
        // A click on a disabled button would do nothing, so the assertion makes a mistimed turn
        // fail here.
        assertTrue(table.findViewById(button).isEnabled());
        table.findViewById(button).performClick();
    }

    private static void raise(InGameView table, String amount)
    {
        click(table, R.id.betSystemRaiseButton);
        EditText field = (EditText) table.findViewById(R.id.betSystemRaiseEditText);
        field.setText(amount);
        // Done on the keyboard enters the typed amount into the raise field, where the screen may
        // change it, as the clamp test checks; the raise is sent only by the confirm button.
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Waits for the player's turn with the pot at the amount given, checking first while it is not. */
    private static void facing(InGameView table, String pot)
    {
        turn(table);
        // When the expected bet has not come yet, the player checks with the call button so that
        // the opponent acts and the turn comes back.
        if (!pot.equals(shown(table, R.id.ingameMainPotTextView)))
        {
            click(table, R.id.betSystemCallButton);
            turn(table);
        }
        assertEquals(pot, shown(table, R.id.ingameMainPotTextView));
    }

    private static String shown(InGameView table, int id)
    {
        // Reading from the decor view reaches any view in the window.
        return text(table.getWindow().getDecorView(), id);
    }

    /** The chat list, one "name: text" a line. */
    private static List<String> chat(InGameView table)
    {
        ViewGroup lines = (ViewGroup) table.findViewById(R.id.chatIncomingMessagesLayout);
        List<String> all = new ArrayList<String>();
        for (int i = 0; i < lines.getChildCount(); i++)
        {
            ViewGroup line = (ViewGroup) lines.getChildAt(i);
            // The empty string turns the two CharSequences into string concatenation; the first
            // view holds the name with its colon, giving lines such as "folder: nice hand".
            all.add(((TextView) line.getChildAt(0)).getText() + "" + ((TextView) line.getChildAt(1)).getText());
        }
        return all;
    }

    @Test
    public void callARaiseAndChecksReachTheShowdownThatTheWinnerTakes()
    {
        // With this deck the player wins the showdown.
        SERVER.rnd.setSeed(1);
        InGameView table = sitDown("shower", "500");
        View me = table.findViewById(R.id.ingamePlayer);
        turn(table);
        click(table, R.id.betSystemCallButton);
        turn(table);
        // The player's call is a third of the $60 pot, and the flop is out with the turn card
        // still hidden.
        assertEquals("$60", shown(table, R.id.ingameMainPotTextView));
        assertEquals(View.VISIBLE, table.findViewById(R.id.ingameFlopCard3Image).getVisibility());
        assertEquals(View.INVISIBLE, table.findViewById(R.id.ingameTurnCardImage).getVisibility());
        raise(table, "40");
        click(table, R.id.betSystemConfirmRaiseButton);
        turn(table);
        // The raise of 40 called by both opponents adds 120: 60 + 3 × 40 = 180.
        assertEquals("$180", shown(table, R.id.ingameMainPotTextView));
        assertEquals(View.VISIBLE, table.findViewById(R.id.ingameTurnCardImage).getVisibility());
        click(table, R.id.betSystemCallButton);
        turn(table);
        assertEquals(View.VISIBLE, table.findViewById(R.id.ingameRiverCardImage).getVisibility());
        // The player has put in 20 and 40 of the 500 they sat with: 500 − 60 = 440.
        assertEquals("440", text(me, R.id.ingamePlayerBankroll));

        // The next hand waits, so the winner stays marked.
        SERVER.pauseMs = 2000;
        click(table, R.id.betSystemCallButton);
        View frame = me.findViewById(R.id.ingamePlayerFrame);
        waitFor("the winner", () -> frame.getBackground() instanceof AnimationDrawable);
        // Winning the $180 pot: 440 + 180 = 620, and an opponent's cards are shown at the
        // showdown.
        assertEquals("620", text(me, R.id.ingamePlayerBankroll));
        assertEquals(View.VISIBLE, table.findViewById(R.id.ingameOpponent1).findViewById(R.id.ingameOpponentShowDownCard1).getVisibility());
        assertTrue(SERVER.sent.contains("27 40"));
        assertTrue(chat(table).stream().anyMatch(line -> line.contains("shower won $180")));
        leave(table);
        // Leaving returns the 620 at the table to the player's bankroll.
        assertEquals(5120, PlayerData.getInstance().getBankroll());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aFoldEndsThePlayersHandWhileTheyChatAndTheNextHandStarts() throws Exception
    {
        // A 500 ms pause keeps the next hand from starting before the fold shows on the player's
        // seat.
        SERVER.pauseMs = 500;
        InGameView table = sitDown("folder", "500");
        turn(table);
        click(table, R.id.betSystemFoldButton);
        String fold = table.getString(R.string.fold);
        waitFor("the fold", () -> fold.equals(text(table.findViewById(R.id.ingamePlayer), R.id.ingameActionTextView)));
        // Once folded, the player has no bet bar for the rest of the hand.
        assertEquals(View.GONE, table.findViewById(R.id.ingameBetSystemComponent).getVisibility());

        EditText chat = (EditText) table.findViewById(R.id.chatEditText);
        chat.setText("nice hand");
        chat.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor("the chat line", () -> chat(table).contains("folder: nice hand"));
        // Chat works while the player is out of the hand, and the player's turn in the next hand
        // follows.
        turn(table);

        // Text sizes are pixels, on a screen denser than the baseline too.
        assertEquals(table.getResources().getDimension(R.dimen.default_ingame_font_size),
            ((TextView) table.findViewById(R.id.ingameMainPotTextView)).getTextSize(), 0.01);
        assertDefaultFontSize(table.findViewById(R.id.betSystemActionTextView));
        ViewGroup lines = (ViewGroup) table.findViewById(R.id.chatIncomingMessagesLayout);
        // The first chat line's text, the message itself, is also drawn at the default size in
        // pixels.
        assertDefaultFontSize(((ViewGroup) lines.getChildAt(0)).getChildAt(1));
        leave(table);

        // A line broadcast as the player leaves is still waiting when the table closes.
        SERVER.broadcast("Ann", "bye");
        long end = System.currentTimeMillis() + 30000;
        // Waits until the server's line has been posted to the main looper and is pending; after
        // 30 s it goes on without failing.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end)
        {
            Thread.sleep(10);
        }
        // Destroying the table with that post still pending, then running it, must not throw;
        // resetSingletons fails the test if an app thread threw.
        ANDROID.callActivityOnPause(table);
        ANDROID.callActivityOnStop(table);
        ANDROID.callActivityOnDestroy(table);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAllInThatOnlyCoversTheCallCallsAndBetPotNeedsTheCallAndThePot()
    {
        // Heads-up against Ben, who raises 300 after the flop and 180 after the turn; the player
        // wins with this deck.
        SERVER.rnd.setSeed(1);
        SERVER.removeOpponents();
        SERVER.addOpponent(3, "Ben", 3, 800);
        // Ben's raises are used in order: 300 after the flop, then 180 after the turn.
        SERVER.raises.add(300L);
        SERVER.raises.add(180L);
        try
        {
            InGameView table = sitDown("shover", "500");
            turn(table);
            click(table, R.id.betSystemCallButton);
            // 480 at the table covers the pot of 340, but not the call of 300 with it.
            facing(table, "$340");
            // Bet pot would take the 300 call plus the 340 pot, 640, more than the 480 left, so
            // the button cannot be pressed.
            assertFalse(table.findViewById(R.id.betSystemBetPotButton).isClickable());
            click(table, R.id.betSystemCallButton);
            // 180 left, 180 to call: all in is a call.
            facing(table, "$820");
            SERVER.sent.clear();
            click(table, R.id.betSystemAllInButton);
            waitFor("the all-in", () -> !SERVER.sent.isEmpty());
            // With 180 left against a bet of 180, the all-in sends the request 26, not the raise
            // request that carries an amount.
            assertEquals("26", SERVER.sent.peek());
            leave(table);
        }
        finally
        {
            // Puts back the raise list and the two usual opponents, since SERVER is shared by
            // every test in the run.
            SERVER.raises.clear();
            SERVER.removeOpponents();
            SERVER.addOpponent(1, "Ann", 2, 1500);
            SERVER.addOpponent(3, "Ben", 3, 800);
        }
    }

    @Test
    public void aTypedRaiseAboveTheMaximumIsClampedBeforeItIsSent()
    {
        // The all-in wins with this deck, so no rebuy is offered before the player leaves.
        SERVER.rnd.setSeed(1);
        InGameView table = sitDown("clamper", "500");
        turn(table);
        raise(table, "99999");
        // The maximum is shown with a leading dollar sign, which substring(1) drops to compare
        // with the bare number in the field.
        String max = shown(table, R.id.betSystemMaximumRaiseTextView).substring(1);
        assertEquals(max, shown(table, R.id.betSystemRaiseEditText));
        click(table, R.id.betSystemConfirmRaiseButton);
        // The raise that goes out carries the clamped maximum, not the 99999 typed.
        waitFor("the raise", () -> SERVER.sent.contains("27 " + max));
        leave(table);
    }

    @Test
    public void aTurnThatRunsOutGoesIdleAndATouchComesBack()
    {
        InGameView table = sitDown("sleeper", "500");
        turn(table);
        // Moving the main looper's clock 20 s ahead lets the turn run out without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        View idle = table.findViewById(R.id.ingamePlayer).findViewById(R.id.ingamePlayerIdleImage);
        waitFor("the idle state", () -> idle.getVisibility() == View.VISIBLE);
        // The server hears of the idle state first and then of the action taken for the player,
        // one of two possible requests.
        assertTrue(SERVER.sent.contains("42"));
        waitFor("the automatic action", () -> SERVER.sent.contains("18") || SERVER.sent.contains("19"));

        // A touch on the felt; the action bar above the table takes touches of its own.
        long now = SystemClock.uptimeMillis();
        // The point 20, 300 lies on the felt, below the action bar, so the table itself gets the
        // touch.
        table.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 300, 0));
        waitFor("the player back", () -> idle.getVisibility() != View.VISIBLE);
        assertTrue(SERVER.sent.contains("41"));
        leave(table);
    }
}
