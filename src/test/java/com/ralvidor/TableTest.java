/*
 * Tests the table flow from Play through the buy-in screen, seating, a rebuy and leaving, plus the
 * waiting prompt when no opponents are left. The shared test server seats Ann and Ben by default.
 * Tests that remove or add opponents put those two back in a finally block, so later tests see the
 * same table. Bankroll checks follow the chips: money bought in leaves PlayerData and comes back
 * when the player leaves or the seat ends.
 */
package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.views.BuyInView;
import com.ralvidor.thkl.views.InGameView;
import com.ralvidor.thkl.views.MainMenuView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Joining a table: Play, the buy-in, a rebuy, waiting for players, and leaving.
 */
public class TableTest extends TableTestCase
{
    @Test
    @Config(qualifiers = "xhdpi")
    public void playBuysInWithinTheLimitsSeatsRebuysAndLeaves()
    {
        InGameView table = play(newPlayer("joiner"));
        BuyInView screen = buyInScreen(table);
        // Text sizes are pixels, on a screen denser than the baseline too.
        assertDefaultFontSize(screen.findViewById(R.id.buyInTitleTextView));
        // The limits and the bankroll come from the server for a 5000-chip account.
        assertEquals("200", text(screen.getWindow().getDecorView(), R.id.buyInMinimumTextView));
        assertEquals("2000", text(screen.getWindow().getDecorView(), R.id.buyInMaximumTextView));
        assertEquals("5000", text(screen.getWindow().getDecorView(), R.id.buyInBankrollTextView));
        EditText amount = (EditText) screen.findViewById(R.id.buyInAmountEditText);
        View play = screen.findViewById(R.id.buyInPlayButton);
        // Play stays disabled for an empty amount and for 150, under the 200 minimum.
        amount.setText("");
        assertFalse(play.isEnabled());
        amount.setText("150");
        assertFalse(play.isEnabled());
        // An amount over the maximum is clamped to 2000, which is then allowed.
        amount.setText("9000");
        assertEquals("2000", amount.getText().toString());
        assertTrue(play.isEnabled());

        buyIn(screen, table, "500");
        View me = table.findViewById(R.id.ingamePlayer);
        waitFor("the seat", () -> "500".equals(text(me, R.id.ingamePlayerBankroll)));
        // 5000 minus the 500 bought in.
        assertEquals(4500, PlayerData.getInstance().getBankroll());
        assertEquals("Ann", text(table.findViewById(R.id.ingameOpponent1), R.id.ingameOpponentNameTextView));
        assertEquals("Ben", text(table.findViewById(R.id.ingameOpponent3), R.id.ingameOpponentNameTextView));

        SERVER.offerRebuy();
        BuyInView rebuy = buyInScreen(table);
        // The rebuy opens a second buy-in screen marked by REBUY_IN_CHECK.
        assertTrue(rebuy.getIntent().getBooleanExtra(BuyInView.REBUY_IN_CHECK, false));
        buyIn(rebuy, table, "300");
        waitFor("the rebuy", () -> "800".equals(text(me, R.id.ingamePlayerBankroll)));
        // The rebuy adds 300 at the seat, 500 to 800, and takes it from the bankroll, 4500 to
        // 4200.
        assertEquals(4200, PlayerData.getInstance().getBankroll());
        assertTrue(SERVER.sent.contains("43 300"));

        leave(table);
        // Leaving returns the 800 at the table: 4200 + 800 = 5000.
        assertEquals(5000, PlayerData.getInstance().getBankroll());
    }

    @Test
    public void aPlayerAloneWaitsForPlayersThenLeavesWithTheCashCreditedOnce()
    {
        MainMenuView menu = newPlayer("loner");
        InGameView table = play(menu);
        BuyInView screen = buyInScreen(table);
        // Buy chips opens over the buy-in screen and closes; the seat reservation still runs out.
        pauseAndResume(screen);
        // Thirty seconds on the looper clock let the reservation run out, which closes the buy-in
        // screen and the table and goes back to the menu.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        closed(screen, table);
        menu = follow(MainMenuView.class);
        assertTrue(SERVER.sent.contains("20"));

        // With the default opponents gone the next table has nobody else; the finally block puts
        // Ann and Ben back.
        SERVER.removeOpponents();
        try
        {
            InGameView alone = play(menu);
            buyIn(buyInScreen(alone), alone, "500");
            String waiting = alone.getString(R.string.waiting_for_players);
            waitFor("the waiting prompt", () -> String.valueOf(dialogText(R.id.connectingText)).startsWith(waiting));
            // Back from the background while still alone: the prompt shows once.
            pauseAndResume(alone);
            // Counts showing dialogs that hold the connecting text; a second copy after the resume
            // would make this 2.
            assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && dialog.findViewById(R.id.connectingText) != null).count());

            // An array holds the highest bankroll seen, as the listener lambda can't assign a
            // local; it must never pass 5000, so the cash-out is credited once.
            long[] highest = { 0 };
            PlayerData.getInstance().addListener(() -> highest[0] = Math.max(highest[0], PlayerData.getInstance().getBankroll()));
            // After another thirty seconds alone the player is sent back to the main menu.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            follow(MainMenuView.class);
            waitFor("the bankroll", () -> PlayerData.getInstance().getBankroll() == 5000);
            assertEquals(5000, highest[0]);
        }
        finally
        {
            SERVER.addOpponent(1, "Ann", 2, 1500);
            SERVER.addOpponent(3, "Ben", 3, 800);
        }
    }

    @Test
    public void fiveOpponentsLeavingInOneHandLeaveThePlayerWaiting()
    {
        // With Ann and Ben in seats 1 and 3, these three fill the other opponent places.
        SERVER.addOpponent(2, "Cid", 4, 900);
        SERVER.addOpponent(4, "Dee", 5, 900);
        SERVER.addOpponent(5, "Eve", 6, 900);
        try
        {
            InGameView table = sitDown("crowded", "500");
            assertEquals("Eve", text(table.findViewById(R.id.ingameOpponent5), R.id.ingameOpponentNameTextView));
            // All five opponents leave at once, which must bring up the waiting prompt.
            SERVER.removeOpponents();
            String waiting = table.getString(R.string.waiting_for_players);
            waitFor("the waiting prompt", () -> String.valueOf(dialogText(R.id.connectingText)).startsWith(waiting));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
            follow(MainMenuView.class);
        }
        finally
        {
            SERVER.addOpponent(1, "Ann", 2, 1500);
            SERVER.addOpponent(3, "Ben", 3, 800);
        }
    }
}
