package com.ralvidor;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.views.BuyInView;
import com.ralvidor.thkl.views.InGameView;
import com.ralvidor.thkl.views.MainMenuView;

import java.util.List;

/**
 * Takes a player to the table and away from it, resuming and pausing the screens as Android does
 * when the buy-in screen covers the table and closes.
 */
public abstract class TableTestCase extends AppTestCase
{
    /**
     * Clears the recorded requests first, so a test sees only what this player sends, and returns
     * once the account's 5000 has reached the client.
     */
    protected static MainMenuView newPlayer(String name)
    {
        SERVER.sent.clear();
        SERVER.addAccount(name, "secret", 5000);
        MainMenuView menu = logIn(toLogin(), name, "secret");
        waitFor("the bankroll", () -> PlayerData.getInstance().getBankroll() == 5000);
        return menu;
    }

    protected static InGameView play(MainMenuView menu)
    {
        menu.findViewById(R.id.buttonPlay).performClick();
        return follow(InGameView.class);
    }

    /**
     * The table is paused only after the buy-in screen is up, the order Android uses when one
     * activity covers another.
     */
    protected static BuyInView buyInScreen(InGameView table)
    {
        BuyInView screen = follow(BuyInView.class);
        ANDROID.callActivityOnPause(table);
        return screen;
    }

    /** Types the amount, presses Play and lets the table come back. */
    protected static void buyIn(BuyInView screen, InGameView table, String amount)
    {
        ((EditText) screen.findViewById(R.id.buyInAmountEditText)).setText(amount);
        screen.findViewById(R.id.buyInPlayButton).performClick();
        closed(screen, table);
    }

    /**
     * The screen pauses before the table resumes, as when Android finishes the activity on top.
     */
    protected static void closed(BuyInView screen, Activity table)
    {
        waitFor("the buy-in screen to close", screen::isFinishing);
        ANDROID.callActivityOnPause(screen);
        ANDROID.callActivityOnResume(table);
    }

    protected static InGameView sitDown(String name, String amount)
    {
        InGameView table = play(newPlayer(name));
        buyIn(buyInScreen(table), table, amount);
        // The first hand may start at once and take a blind of 10 or 20 from the buy-in.
        long buyIn = Long.parseLong(amount);
        // With an amount of 400 the seat may show 400, 390 or 380.
        List<String> seated = List.of(amount, String.valueOf(buyIn - 10), String.valueOf(buyIn - 20));
        waitFor("the seat", () -> seated.contains(text(table.findViewById(R.id.ingamePlayer), R.id.ingamePlayerBankroll)));
        // The buy-in leaves the account, so 400 taken from 5000 leaves 4600.
        assertEquals(5000 - buyIn, PlayerData.getInstance().getBankroll());
        return table;
    }

    /** Back at the table, then OK in the dialog that asks to leave. */
    protected static MainMenuView leave(InGameView table)
    {
        table.onBackPressed();
        String title = table.getString(R.string.leave_table_title);
        // Matching the title keeps the OK press from going to some other dialog.
        waitFor("the leave dialog", () -> title.equals(dialogText(R.id.dialogTitleTextView)));
        shownDialog().findViewById(R.id.dialogOKButton).performClick();
        return follow(MainMenuView.class);
    }

    protected static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
