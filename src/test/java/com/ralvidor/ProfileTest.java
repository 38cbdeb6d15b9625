/*
 * Checks the profile screens reached from the main menu: picking avatars, achievements unlocked at
 * log-in and restored after a restart, the stats leaderboard, and the main menu's notification
 * outliving a stop and a destroy. Each test logs in its own account on the test server, opens
 * Profile through follow, clicks a tab, and polls until the tab's layout is built, since content
 * arrives from the server off the main thread. Timed UI such as the waiting dialog and
 * notifications is moved on with idleFor on the main looper's clock rather than real sleeps.
 */
package com.ralvidor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.model.AchievementManager;
import com.ralvidor.thkl.model.achievements.Achievement;
import com.ralvidor.thkl.model.achievements.LoginAchievementKey;
import com.ralvidor.thkl.model.achievements.LoginAchievementLock;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.GetPlayerStatEvent;
import com.ralvidor.thkl.utils.GameUtility;
import com.ralvidor.thkl.views.LoginView;
import com.ralvidor.thkl.views.MainMenuView;
import com.ralvidor.thkl.views.ProfileView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

public class ProfileTest extends AppTestCase
{
	/**
	 * Position in AchievementManager's list of the achievement that is found by name and image
	 * below.
	 */
	private static final int LITTLE_LEAGUER = 26;

	/**
	 * Opens Profile from the menu and selects the given tab button; the tab's content is built
	 * later, so callers wait for it.
	 */
	private static ProfileView openProfile(MainMenuView menu, int tab)
	{
		menu.findViewById(R.id.buttonProfile).performClick();
		ProfileView profile = follow(ProfileView.class);
		profile.findViewById(tab).performClick();
		return profile;
	}

	private static String text(Activity screen, int id)
	{
		// Unlike the MainMenuTest helper, a missing view gives null, which lets tests assert a
		// notification is gone.
		TextView view = (TextView) screen.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	private static int barAvatar(Activity screen)
	{
		// Reads which drawable resource the bar's avatar image was made from, through its
		// Robolectric shadow.
		return shadowOf(((ImageView) screen.findViewById(R.id.playerInfoBarAvatar)).getDrawable()).getCreatedFromResId();
	}

	private static void idleFor(int seconds)
	{
		// Advances the main looper's clock and runs what falls due, so timed hides happen without
		// waiting in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void chosenAvatarsAreSentAndShownInTheBar()
	{
		SERVER.addAccount("profavatars", "secret", 5000);
		ProfileView profile = openProfile(logIn(toLogin(), "profavatars", "secret"), R.id.profileSystemAvatarsButton);
		waitFor("the avatar grid", () -> profile.findViewById(R.id.avatar_layout) != null);
		GridView grid = (GridView) profile.findViewById(R.id.avatar_layout);
		SERVER.sent.clear();
		// the fifth avatar, then the last one in the grid: position, id sent, image shown
		for (int[] pick : new int[][] { { 4, 5, R.drawable.avatar0005 }, { grid.getCount() - 1, 45, R.drawable.avatar0045 } })
		{
			// The click, the pause and resume, and the spinner check run while this thread holds
			// SERVER's monitor, so a reply that needs the same monitor can't land in between.
			synchronized (SERVER)
			{
				// the screen pauses and resumes while it waits: the waiting dialog shows again
				grid.performItemClick(null, pick[0], grid.getItemIdAtPosition(pick[0]));
				pauseAndResume(profile);
				assertTrue(spinnerShows());
			}
			// The server sees "46" and the avatar id, not the grid position: position 4 sends 5.
			waitFor("46 " + pick[1], () -> SERVER.sent.contains("46 " + pick[1]));
			waitFor("the avatar in the bar", () -> barAvatar(profile) == pick[2]);
			// Two seconds on the looper clock let the waiting dialog close before the check.
			idleFor(2);
			assertFalse(spinnerShows());
		}
		// a Pretzil avatar id maps to the Pretzil image, and an avatar loads by its number
		assertEquals(R.drawable.avatar0043, GameUtility.getResourceIdentifier(Constants.AVATAR_PRETZIL_ID_OFFSET + 7));
		assertNotNull(((BitmapDrawable) GameUtility.getAvatarWithIndex(game().getResources(), 5)).getBitmap());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void anAchievementUnlockedAtLoginIsShownCountedListedAndRestored() throws Exception
	{
		SERVER.addAccount("profleaguer", "secret", 20000);
		MainMenuView menu = logIn(toLogin(), "profleaguer", "secret");
		String name = game().getString(R.string.little_leaguer_name);
		// The unlock comes with the server's reply after log-in, so its notification is polled
		// for.
		waitFor("the notification", () -> name.equals(text(menu, R.id.notificationTitleText)));
		// The points box reads 5 after this one unlock and 10 after a second one below.
		assertEquals("5", text(menu, R.id.ptsBox));
		// Six seconds on the looper clock are enough for the notification to go, leaving no title
		// view.
		idleFor(6);
		assertNull(text(menu, R.id.notificationTitleText));

		ProfileView profile = openProfile(menu, R.id.profileSystemAchievementsButton);
		waitFor("the achievements", () -> profile.findViewById(R.id.profile_achievement_layout) != null);
		ViewGroup list = (ViewGroup) profile.findViewById(R.id.profile_achievement_layout);
		// image stays 0 if no row carries the name, which the assertion below then catches.
		int image = 0;
		for (int i = 0; i < list.getChildCount(); i++)
		{
			if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.profile_achievement_item_name_text)).getText()))
			{
				image = shadowOf(((ImageView) list.getChildAt(i).findViewById(R.id.profile_achievement_item_image)).getDrawable()).getCreatedFromResId();
				assertDefaultFontSize(list.getChildAt(i).findViewById(R.id.profile_achievement_item_name_text));
			}
		}
		assertEquals(R.drawable.achievement_little_leaguer_large, image);

		// a won hand unlocks "Just getting started", achievement 0
		AchievementManager.getInstance().getAchievementList().get(0).setUnlocked();
		idleFor(6);
		menu.findViewById(R.id.buttonLogOut).performClick();
		follow(LoginView.class);

		// the app starts anew: what is unlocked comes from the database
		resetSingletons();
		MainMenuView again = logIn(toLogin(), "profleaguer", "secret");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(AchievementManager.getInstance().getAchievementList().get(0).isUnlocked());
		assertTrue(AchievementManager.getInstance().getAchievementList().get(LITTLE_LEAGUER).isUnlocked());
		// Achievements already unlocked raise no notification on the second log-in.
		assertNull(text(again, R.id.notificationTitleText));
		assertEquals("10", text(again, R.id.ptsBox));

		// a login lock that needs no streak counts each login a day or more after the last, and
		// an earlier one keeps the count
		Achievement daily = new Achievement("daily", "", 0, 99, 5, 3);
		LoginAchievementLock lock = new LoginAchievementLock(daily, false);
		// Three days back in milliseconds; the L keeps the product a long.
		daily.updateAttributes(1, 0, System.currentTimeMillis() - 3 * 24 * 60 * 60 * 1000L);
		assertTrue(lock.isUnlockableWith(new LoginAchievementKey()));
		// A last login now is under a day ago, so the key is refused.
		daily.updateAttributes(1, 0, System.currentTimeMillis());
		assertFalse(lock.isUnlockableWith(new LoginAchievementKey()));
		// The rate is still 1 of 3 after the refused key.
		assertEquals(1 / 3f, daily.getCompletionRate(), 0.001f);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void statsShowTheServersRowsInOrder() throws Exception
	{
		// The bankrolls differ by one so the pair sits together in the ranking, a above b.
		SERVER.addAccount("profstatsa", "secret", 8000002);
		SERVER.addAccount("profstatsb", "secret", 8000001);
		MainMenuView menu = logIn(toLogin(), "profstatsa", "secret");
		menu.findViewById(R.id.buttonProfile).performClick();
		ProfileView profile = follow(ProfileView.class);
		// The reply comes before the stats view is made.
		NetworkManager.getInstance().send(GetPlayerStatEvent.createGetPlayerStatEvent("profstatsa"));
		// Busy-waits in real time until the server has seen the 54 request, then gives the reply
		// 300 ms to reach the client before the tab is opened.
		while (!SERVER.sent.contains("54"))
		{
			Thread.sleep(10);
		}
		Thread.sleep(300);
		profile.findViewById(R.id.profileSystemStatsButton).performClick();
		waitFor("the stats table", () -> profile.findViewById(R.id.statsTable) != null);
		ViewGroup table = (ViewGroup) profile.findViewById(R.id.statsTable);
		// The table is made first and filled later, so more than one child is waited for.
		waitFor("the stats rows", () -> table.getChildCount() > 1);
		idleFor(2);
		assertDefaultFontSize(profile.findViewById(R.id.profileTitleTextView));
		assertDefaultFontSize(table.getChildAt(0).findViewById(R.id.statsTableItemName));
		List<String> rows = new ArrayList<String>();
		// last starts at Long.MAX_VALUE so the first row always passes; after that each row's
		// amount must not exceed the one above.
		long last = Long.MAX_VALUE;
		for (int i = 0; i < table.getChildCount(); i++)
		{
			ViewGroup row = (ViewGroup) table.getChildAt(i);
			String money = ((TextView) row.findViewById(R.id.statsTableItemMoney)).getText().toString();
			assertEquals((i + 1) + ". ", ((TextView) row.findViewById(R.id.statsTableItemNumber)).getText().toString());
			// Strips the dollar sign and commas: "$8,000,002" becomes 8000002.
			long value = Long.parseLong(money.replaceAll("[^0-9]", ""));
			assertTrue(value <= last);
			last = value;
			rows.add(((TextView) row.findViewById(R.id.statsTableItemName)).getText() + " " + money);
		}
		// Other accounts may rank anywhere, so only the pair's order next to each other is
		// checked, not their places.
		int leader = rows.indexOf("profstatsa $8,000,002");
		assertTrue(leader >= 0);
		assertEquals("profstatsb $8,000,001", rows.get(leader + 1));
	}

	@Test
	public void leavingTheMainMenuWhileANotificationShowsDoesNotCrash()
	{
		SERVER.addAccount("profleaver", "secret", 20000);
		MainMenuView menu = logIn(toLogin(), "profleaver", "secret");
		waitFor("the notification", () -> text(menu, R.id.notificationTitleText) != null);
		// Play stops the main menu, its state saved; back on it the next notification shows
		menu.findViewById(R.id.buttonPlay).performClick();
		// The lifecycle is driven by hand, because under Robolectric the click only queues the
		// started intent and leaves the menu resumed.
		Instrumentation android = ShadowInstrumentation.getInstrumentation();
		android.callActivityOnPause(menu);
		android.callActivityOnSaveInstanceState(menu, new Bundle());
		android.callActivityOnStop(menu);
		// The six seconds pass while the menu is stopped, when the notification's timer runs out.
		idleFor(6);
		android.callActivityOnRestart(menu);
		android.callActivityOnStart(menu);
		android.callActivityOnResume(menu);
		// A fresh unlock after the resume must still reach the menu.
		AchievementManager.getInstance().getAchievementList().get(0).setUnlocked();
		waitFor("the next notification", () -> text(menu, R.id.notificationTitleText) != null);

		// the log-out's CLEAR_TOP closes the main menu
		menu.findViewById(R.id.buttonLogOut).performClick();
		follow(LoginView.class);
		// After pause, stop and destroy, idling six seconds lets any timer the menu left fire on a
		// destroyed screen, which must not crash.
		android.callActivityOnPause(menu);
		android.callActivityOnStop(menu);
		android.callActivityOnDestroy(menu);
		idleFor(6);
	}
}
