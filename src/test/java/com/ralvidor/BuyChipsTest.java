/*
 * Checks the chip store screen end to end. buyChips gives each test a fresh account with 5000
 * chips, logs in from the launcher and opens the store screen from the main menu. The first test
 * reads the package rows the store sends and checks that an unpaid tap credits nothing while a
 * paid one credits chips and purchase achievements. The second points the store URL at a store
 * with an empty product file and expects an empty list.
 */
package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ralvidor.purchase.BillingService;
import com.ralvidor.thkl.model.AchievementManager;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.GetPlayerInfoEvent;
import com.ralvidor.thkl.views.BuyChipsView;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import standin.StoreServer;

public class BuyChipsTest extends AppTestCase
{
    private static BuyChipsView buyChips(String name)
    {
        SERVER.addAccount(name, "secret", 5000);
        logIn(toLogin(), name, "secret").findViewById(R.id.buttonBuyChips).performClick();
        return follow(BuyChipsView.class);
    }

    /**
     * Reads the text of one view inside a package row.
     */
    private static String text(View row, int id)
    {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void theStoreListsItsPackagesAndOnlyAPaidPurchaseIsCredited()
    {
        BuyChipsView view = buyChips("buyer");
        assertDefaultFontSize(view.findViewById(R.id.buyChipsTitleTextView));
        ViewGroup list = (ViewGroup) view.findViewById(R.id.buyChipsProductTableLayout);
        // The rows arrive from the store after the screen opens, so the test polls until all three
        // are in.
        waitFor("the packages", () -> list.getChildCount() == 3);
        View sale = list.getChildAt(1);
        assertEquals("60,000 chips", text(sale, R.id.buyChipsProductButton));
        assertEquals("$2.99", text(sale, R.id.buyChipsSalePriceTextView));
        TextView was = (TextView) sale.findViewById(R.id.buyChipsOriginalPriceTextView);
        assertEquals("$4.99", was.getText().toString());
        // Only a package on sale shows its struck-through former price; the first row, at full
        // price, hides that view.
        assertTrue(was.isShown() && (was.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("$0.99", text(list.getChildAt(0), R.id.buyChipsSalePriceTextView));
        assertFalse(list.getChildAt(0).findViewById(R.id.buyChipsOriginalPriceTextView).isShown());

        // Waiting for the bankroll lets the login's own replies land before the sent list is
        // cleared, so later checks see only what the taps send.
        waitFor("the bankroll", () -> PlayerData.getInstance().getBankroll() == 5000);
        SERVER.sent.clear();
        sale.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Requests go out in order: once this one is in, an unpaid purchase's 23 would be too.
        NetworkManager.getInstance().send(GetPlayerInfoEvent.createGetPlayerInfoEvent());
        waitFor("the player info request", () -> SERVER.sent.contains("34"));
        assertFalse(SERVER.sent.contains("23"));

        // The paid flag is turned off again in finally, so a failing tap cannot leave later
        // purchases paid.
        BillingService.setPaid(true);
        try
        {
            sale.performClick();
        }
        finally
        {
            BillingService.setPaid(false);
        }
        // VIP (24) unlocks on the first purchase; Big spender (25), tried after it, counts 1 of 10.
        waitFor("the purchase achievements", () -> AchievementManager.getInstance().getAchievementList().get(25).getCompletionRate() > 0);
        assertTrue(AchievementManager.getInstance().getAchievementList().get(24).isUnlocked());
        // The bankroll rises by exactly the amount the server credits for a purchase, and the
        // count of one purchase request shows the first, unpaid tap sent none.
        assertEquals(5000 + SERVER.purchase, PlayerData.getInstance().getBankroll());
        assertTrue(PlayerData.getInstance().isPurchaser());
        assertEquals(1, SERVER.sent.stream().filter("23"::equals).count());
    }

    @Test
    public void aStoreThatDoesNotKnowTheGameLeavesTheListEmpty() throws Exception
    {
        // An empty product file gives a store that knows no products for this game.
        Path none = Files.createTempFile("products", ".txt");
        StoreServer store = new StoreServer(0, none);
        store.start();
        String url = System.getProperty("thkl.store.url");
        // The property changes before the store screen opens, so its store request goes to the
        // empty store; the old URL is put back in finally for the other tests.
        System.setProperty("thkl.store.url", store.getUrl());
        try
        {
            BuyChipsView view = buyChips("unknownGame");
            waitFor("the store's error", () -> ShadowLog.getLogsForTag("BuyChipsView").stream()
                    .anyMatch(log -> log.msg.contains("unknown build or game")));
            // Idling runs any work the error posted to the main thread before the list is counted.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, ((ViewGroup) view.findViewById(R.id.buyChipsProductTableLayout)).getChildCount());
        }
        finally
        {
            System.setProperty("thkl.store.url", url);
            store.stop();
            Files.delete(none);
        }
    }
}
