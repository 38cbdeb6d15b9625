/*
 * Builds the fixed catalogue of poker achievements. Each entry is an Achievement given localized
 * name and description strings from Android resources, a large drawable, three integers and a list
 * of AchievementLock conditions. One method returns the 22 entries decided by a played hand: hand
 * result, winnings, pocket cards, showdown and made hand. The other returns the 15 decided outside
 * a hand: avatar, purchases, bankroll, hand counts and logins. Both read resources through
 * AndroidCore's context, so that context must be available before either is called. Every call
 * builds new objects, so two calls return lists that share no Achievement or lock.
 */
package com.ralvidor.thkl.utils;

import android.content.res.Resources;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.thkl.model.InGameCard;
import com.ralvidor.thkl.model.achievements.Achievement;
import com.ralvidor.thkl.model.achievements.AchievementLock;
import com.ralvidor.thkl.model.achievements.BankrollAchievementLock;
import com.ralvidor.thkl.model.achievements.CustomAvatarAchievementLock;
import com.ralvidor.thkl.model.achievements.HandAchievementLock;
import com.ralvidor.thkl.model.achievements.HandResultAchievementKey;
import com.ralvidor.thkl.model.achievements.HandResultAchievementLock;
import com.ralvidor.thkl.model.achievements.LoginAchievementLock;
import com.ralvidor.thkl.model.achievements.PocketAchievementLock;
import com.ralvidor.thkl.model.achievements.PurchaseAchievementLock;
import com.ralvidor.thkl.model.achievements.ShowdownAchievementLock;
import com.ralvidor.thkl.model.achievements.WinningsAchievementLock;

import java.util.Vector;

/**
 * Has only static members, so callers use it through the two loader methods and never need an
 * instance.
 */
public final class AchievementLoader
{
	/**
	 * Returns the hand-driven achievements in a fixed order. Every entry goes through the same
	 * four steps: construct the Achievement, fill a new lock Vector, attach it with
	 * setAchievementLocks, and append the Achievement to the result. Because each entry gets its
	 * own Vector, no two achievements hold the same lock list. If the setter keeps the reference
	 * it is given, reusing one Vector would let a later add change an earlier entry's conditions.
	 */
	public static Vector<Achievement> loadInGameAchievements()
	{
		Vector<Achievement> toRet = null;
		// The Resources object is fetched on every call, so the name and description strings
		// follow whatever configuration is current when the list is built.
		Resources res = AndroidCore.getContext().getResources();
		// The 16 is only a starting capacity and does not cap the list. All 22 entries are added,
		// and the Vector grows by itself once the seventeenth goes in.
		toRet = new Vector<Achievement>(16);
		Achievement tempAchievement;
		
		//Just getting started: win a hand
		tempAchievement = new Achievement(res.getString(R.string.getting_started_name), res.getString(R.string.getting_started_desc), R.drawable.achievement_just_getting_started_large, 0, 5, 1);
		// The first entry declares the lock Vector. Each later entry assigns a new Vector to this
		// same variable before filling it.
		Vector<AchievementLock> locks = new Vector<AchievementLock>();
		// The first argument is RESULT_WINNER for a win and RESULT_LOSER for a loss, as in Cracked
		// Aces.
		// When an achievement has several locks, the comments read them as all being required
		// together.
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		tempAchievement.setAchievementLocks(locks);
		// An entry is appended only after its locks are attached, so the list never holds an
		// achievement without conditions.
		toRet.add(tempAchievement);
		
		//Micro win:  5,000 in winnings on win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.micro_win_name), res.getString(R.string.micro_win_desc), R.drawable.achievement_micro_win_large, 2, 5, 1);
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		// The four winnings tiers all pair the same winning-result lock with a rising threshold:
		// 5,000, then 25,000, 100,000 and 1,000,000. Apart from strings and image, they differ
		// only in this number and in the fifth constructor argument, which goes 5, 10, 25, 50.
		locks.add(new WinningsAchievementLock(5000));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Minor win:  25,000 in winnings on win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.minor_win_name), res.getString(R.string.minor_win_desc), R.drawable.achievement_minor_win_large, 3, 10, 1);
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new WinningsAchievementLock(25000));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Major win:  100,000 in winnings on win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.major_win_name), res.getString(R.string.major_win_desc), R.drawable.achievement_major_win_large, 4, 25, 1);
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new WinningsAchievementLock(100000));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Epic win:  1,000,000 in winnings on win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.epic_win_name), res.getString(R.string.epic_win_desc), R.drawable.achievement_epic_win_large, 5, 50, 1);
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new WinningsAchievementLock(1000000));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Hot streak: Win 3 hands in a row
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.hot_streak_name), res.getString(R.string.hot_streak_desc), R.drawable.achievement_hot_streak_large, 6, 25, 1);
		// Hot Streak is the only entry that passes a count of 3 and a true flag. Its heading reads
		// "in a row", in contrast to the single win asked for elsewhere.
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 3, true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Pocket Rocket:  Shown down with aces and won
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.pocket_rocket_name), res.getString(R.string.pocket_rocket_desc), R.drawable.achievement_rocket_aces_large, 7, 10, 1);
		// Every pocket entry builds both cards as clubs. The entries differ only in the two card
		// values and the closing flag, and that flag is false here.
		locks.add(new PocketAchievementLock(new InGameCard[]{new InGameCard(InGameCard.Value.ACE, InGameCard.Suit.CLUBS),new InGameCard(InGameCard.Value.ACE, InGameCard.Suit.CLUBS)}, false));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		// A ShowdownAchievementLock(true) appears in all twelve pocket and made-hand entries. It
		// is never used with the winnings, streak or out-game entries.
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Cracked Aces:  Showdown with aces and lose
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.cracked_aces_name), res.getString(R.string.cracked_aces_desc), R.drawable.achievement_cracked_aces_large, 8, 25, 1);
		locks.add(new PocketAchievementLock(new InGameCard[]{new InGameCard(InGameCard.Value.ACE, InGameCard.Suit.CLUBS),new InGameCard(InGameCard.Value.ACE, InGameCard.Suit.CLUBS)}, false));
		// This entry is the same as Pocket Rocket except that the first argument is RESULT_LOSER,
		// so it is reached when the player shows down aces and loses.
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_LOSER, 1, false));
		// Pocket Rocket and Cracked Aces build identical pocket and showdown locks. Only the
		// result key between them sets the two apart.
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Cowboy up:  Showdown with kings and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.cowboy_up_name), res.getString(R.string.cowboy_up_desc), R.drawable.achievement_cowboy_up_large, 9, 10, 1);
		locks.add(new PocketAchievementLock(new InGameCard[]{new InGameCard(InGameCard.Value.KING, InGameCard.Suit.CLUBS),new InGameCard(InGameCard.Value.KING, InGameCard.Suit.CLUBS)}, false));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Divas:  Showdown with queens and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.divas_name), res.getString(R.string.divas_desc), R.drawable.achievement_divas_large, 10, 10, 1);
		locks.add(new PocketAchievementLock(new InGameCard[]{new InGameCard(InGameCard.Value.QUEEN, InGameCard.Suit.CLUBS),new InGameCard(InGameCard.Value.QUEEN, InGameCard.Suit.CLUBS)}, false));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Hook Line and Sinker:  Showdown with jacks and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.hook_line_sinker_name), res.getString(R.string.hook_line_sinker_desc), R.drawable.achievement_hook_line_sinker_large, 11, 10, 1);
		locks.add(new PocketAchievementLock(new InGameCard[]{new InGameCard(InGameCard.Value.JACK, InGameCard.Suit.CLUBS),new InGameCard(InGameCard.Value.JACK, InGameCard.Suit.CLUBS)}, false));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Big Slick:  Showdown with Ace King and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.big_slick_name), res.getString(R.string.big_slick_desc), R.drawable.achievement_big_slick_large, 12, 10, 1);
		// The two-card entries list the higher value first: ace then king, king then nine, seven
		// then two. The pairs simply repeat one value.
		locks.add(new PocketAchievementLock(new InGameCard[]{new InGameCard(InGameCard.Value.ACE, InGameCard.Suit.CLUBS),new InGameCard(InGameCard.Value.KING, InGameCard.Suit.CLUBS)}, false));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//K9: Showdown with K9 and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.k_9_name), res.getString(R.string.k_9_desc), R.drawable.achievement_who_let_dogs_out_large, 13, 10, 1);
		locks.add(new PocketAchievementLock(new InGameCard[]{new InGameCard(InGameCard.Value.KING, InGameCard.Suit.CLUBS),new InGameCard(InGameCard.Value.NINE, InGameCard.Suit.CLUBS)}, false));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Drop the Hammer: Showdown with 2 7 off suit and win 
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.drop_hammer_name), res.getString(R.string.drop_hammer_desc), R.drawable.achievement_drop_the_hammer_large, 14, 25, 1);
		// This is the only pocket lock whose closing flag is true. It is also the only one whose
		// heading mentions suits ("off suit"), even though both cards are still built as clubs.
		locks.add(new PocketAchievementLock(new InGameCard[]{new InGameCard(InGameCard.Value.SEVEN, InGameCard.Suit.CLUBS),new InGameCard(InGameCard.Value.TWO, InGameCard.Suit.CLUBS)}, true));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		//Two Pair:  Showdown with two pair and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.two_pair_name), res.getString(R.string.two_pair_desc), R.drawable.achievement_two_pairs_large, 15, 5, 1);
		// Two pair is written as two identical Definition(true, 2) objects, one for each pair.
		// Trips uses one Definition(true, 3), quads one Definition(true, 4), and the full house
		// combines (true, 3) with (true, 2).
		locks.add(new HandAchievementLock(new HandAchievementLock.Definition[]{new HandAchievementLock.Definition(true, 2),new HandAchievementLock.Definition(true, 2)}));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		// The priority values run from 8 for two pair down to 1 for royal flush, taken from the
		// *_RANKING constants at the bottom of this class.
		tempAchievement.setPriorityUnlocking(TWO_PAIR_RANKING);
		toRet.add(tempAchievement);
		
		//Trips: Showdown with trips and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.trips_name), res.getString(R.string.trips_desc), R.drawable.achievement_trips_large, 16, 5, 1);
		// The made-hand definitions overlap. A full house's cards also contain the group of three
		// that Trips asks for, and two pair's repeated definition is shaped like the full house's
		// smaller one. Each of these entries therefore carries its own ranking value.
		locks.add(new HandAchievementLock(new HandAchievementLock.Definition[]{new HandAchievementLock.Definition(true, 3)}));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		tempAchievement.setPriorityUnlocking(THREE_OF_A_KIND_RANKING);
		toRet.add(tempAchievement);
		
		//Straight: Showdown with a straight and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.straight_name), res.getString(R.string.straight_desc), R.drawable.achievement_straight_large, 17, 5, 1);
		// Straight, Flush, Straight Flush and Royal Flush are described by named check constants
		// on Definition, not by group sizes.
		locks.add(new HandAchievementLock(new HandAchievementLock.Definition[]{new HandAchievementLock.Definition(HandAchievementLock.Definition.STRAIGHT_CHECK)}));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		tempAchievement.setPriorityUnlocking(STRAIGHT_RANKING);
		toRet.add(tempAchievement);
		
		//Flush: Showdown with a flush and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.flush_name), res.getString(R.string.flush_desc), R.drawable.achievement_flush_large, 18, 5, 1);
		locks.add(new HandAchievementLock(new HandAchievementLock.Definition[]{new HandAchievementLock.Definition(HandAchievementLock.Definition.FLUSH_CHECK)}));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		tempAchievement.setPriorityUnlocking(FLUSH_RANKING);
		toRet.add(tempAchievement);
		
		//Full House: Showdown with a full house and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.full_house_name), res.getString(R.string.full_house_desc), R.drawable.achievement_full_house_large, 19, 10, 1);
		// This definition holds both a three-group and a two-group. If every definition in a lock
		// has to hold, a full house would also satisfy the three-group that Trips asks for; the
		// rankings 4 and 7 give the two entries different values.
		locks.add(new HandAchievementLock(new HandAchievementLock.Definition[]{new HandAchievementLock.Definition(true, 3), new HandAchievementLock.Definition(true, 2)}));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		tempAchievement.setPriorityUnlocking(FULL_HOUSE_RANKING);
		toRet.add(tempAchievement);
		
		//Quads: Showdown with four of a kind and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.quads_name), res.getString(R.string.quads_desc), R.drawable.achievement_quads_large, 20, 25, 1);
		locks.add(new HandAchievementLock(new HandAchievementLock.Definition[]{new HandAchievementLock.Definition(true, 4)}));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		tempAchievement.setPriorityUnlocking(FOUR_OF_A_KIND_RANKING);
		toRet.add(tempAchievement);
		
		//Straight Flush:  Showdown with a straight flush and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.straight_flush_name), res.getString(R.string.straight_flush_desc), R.drawable.achievement_straight_flush_large, 21, 25, 1);
		// Straight Flush combines FLUSH_CHECK with STRAIGHT_CHECK. If every definition has to
		// hold, any hand meeting this lock also meets the Straight and Flush locks, whose rankings
		// are 6 and 5 against this entry's 2.
		locks.add(new HandAchievementLock(new HandAchievementLock.Definition[]{new HandAchievementLock.Definition(HandAchievementLock.Definition.FLUSH_CHECK), new HandAchievementLock.Definition(HandAchievementLock.Definition.STRAIGHT_CHECK)}));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		tempAchievement.setPriorityUnlocking(STRAIGHT_FLUSH_RANKING);
		toRet.add(tempAchievement);
		
		//Royal Flush:  Showdown with royal flush and win
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.royal_flush_name), res.getString(R.string.royal_flush_desc), R.drawable.achievement_royal_flush_large, 22, 50, 1);
		// Royal Flush adds ACE_HIGH_CHECK to the same two checks as Straight Flush, listed in the
		// other order. Its definitions are therefore a superset of the Straight Flush definitions,
		// and it takes ranking 1, the lowest value in the table.
		locks.add(new HandAchievementLock(new HandAchievementLock.Definition[]{new HandAchievementLock.Definition(HandAchievementLock.Definition.STRAIGHT_CHECK), new HandAchievementLock.Definition(HandAchievementLock.Definition.FLUSH_CHECK), new HandAchievementLock.Definition(HandAchievementLock.Definition.ACE_HIGH_CHECK)}));
		locks.add(new HandResultAchievementLock(HandResultAchievementKey.RESULT_WINNER, 1, false));
		locks.add(new ShowdownAchievementLock(true));
		tempAchievement.setAchievementLocks(locks);
		tempAchievement.setPriorityUnlocking(ROYAL_FLUSH_RANKING);
		toRet.add(tempAchievement);
		
		locks = new Vector<AchievementLock>();
		
		// The list is in insertion order: index 0 is Just Getting Started and index 21 is Royal
		// Flush.
		return toRet;
	}
	
	/**
	 * Returns the achievements not tied to one hand's cards. No capacity is given, so the Vector
	 * starts at the standard default of 10 and grows to hold all 15 entries.
	 */
	public static Vector<Achievement> loadOutGameAchievements()
	{
		Vector<Achievement> toRet = null;
		Resources res = AndroidCore.getContext().getResources();
		toRet = new Vector<Achievement>();
		Achievement tempAchievement;
		
		Vector<AchievementLock> locks = new Vector<AchievementLock>();
		// The trailing integers continue from the in-game list, starting at 23. The fifth argument
		// ranges from 5 to 100 in this method, and the sixth varies widely where the in-game
		// entries all pass 1.
		tempAchievement = new Achievement(res.getString(R.string.custom_avatar_name),res.getString(R.string.custom_avatar_desc), R.drawable.achievement_custom_avatar_large, 23, 5, 1);
		// Both CustomAvatarAchievementLock and PurchaseAchievementLock are built with no
		// arguments. Each of these entries is decided by its lock type alone.
		locks.add(new CustomAvatarAchievementLock());
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.vip_name), res.getString(R.string.vip_desc), R.drawable.achievement_vip_large, 24, 5, 1);
		locks.add(new PurchaseAchievementLock());
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		locks = new Vector<AchievementLock>();
		// VIP and Big Spender use the same argument-free purchase lock. Within this code, only the
		// fifth argument (5 against 50) and the sixth (1 against 10) separate them.
		tempAchievement = new Achievement(res.getString(R.string.big_spender_name), res.getString(R.string.big_spender_desc), R.drawable.achievement_big_spender_large, 25, 50, 10);
		locks.add(new PurchaseAchievementLock());
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.little_leaguer_name), res.getString(R.string.little_leaguer_desc), R.drawable.achievement_little_leaguer_large, 26, 5, 1);
		// The bankroll thresholds step up tenfold: 10,000, then 100,000, 1,000,000, 10,000,000 and
		// 100,000,000. All of them fit in an int. Another tier of 1,000,000,000 would still fit,
		// but 10,000,000,000 would not compile as an int literal.
		locks.add(new BankrollAchievementLock(10000));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.minors_name), res.getString(R.string.minors_desc), R.drawable.achievement_welcome_to_minors_large, 27, 10, 1);
		locks.add(new BankrollAchievementLock(100000));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.majors_name), res.getString(R.string.majors_desc), R.drawable.achievement_called_to_majors_large, 28, 25, 1);
		locks.add(new BankrollAchievementLock(1000000));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.pro_player_name), res.getString(R.string.pro_player_desc), R.drawable.achievement_pro_player_large, 29, 50, 1);
		locks.add(new BankrollAchievementLock(10000000));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.hall_of_fame_name), res.getString(R.string.hall_of_fame_desc), R.drawable.achievement_hall_of_fame_large, 30, 100, 1);
		locks.add(new BankrollAchievementLock(100000000));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.thk_fan_name), res.getString(R.string.thk_fan_desc), R.drawable.achievement_thk_fan_large, 31, 5, 1000);
		// The four fan-to-pro entries each build the same lock: -1 in place of a result key, a
		// count of 1 and false. They differ in the fifth argument and in the sixth, which grows
		// tenfold from 1,000 through 10,000 and 100,000 to 1,000,000.
		locks.add(new HandResultAchievementLock(-1, 1, false));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.thk_enthusiast_name), res.getString(R.string.thk_enthusiast_desc), R.drawable.achievement_thk_ethusiast_large, 32, 10, 10000);
		locks.add(new HandResultAchievementLock(-1, 1, false));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.thk_shark_name), res.getString(R.string.thk_shark_desc), R.drawable.achievement_thk_shark_large, 33, 50, 100000);
		locks.add(new HandResultAchievementLock(-1, 1, false));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.thk_pro_name), res.getString(R.string.thk_pro_desc), R.drawable.achievement_thk_pro_large, 34, 100, 1000000);
		locks.add(new HandResultAchievementLock(-1, 1, false));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);
		
		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.logins_3_days_name), res.getString(R.string.logins_3_days_desc), R.drawable.achievement_welcome_back_large, 35, 10, 3);
		// Here the Achievement has to be constructed before its lock, because the lock is handed
		// the Achievement it belongs to. This is the only lock in the file built from its owner.
		// The three login entries build otherwise identical locks, and their sixth arguments are
		// 3, 10 and 30; the lock can reach those values only through this reference.
		locks.add(new LoginAchievementLock(tempAchievement, true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.logins_10_days_name), res.getString(R.string.logins_10_days_desc), R.drawable.achievement_you_look_familiar_large, 36, 25, 10);
		locks.add(new LoginAchievementLock(tempAchievement, true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		tempAchievement = new Achievement(res.getString(R.string.logins_30_days_name), res.getString(R.string.logins_30_days_desc), R.drawable.achievement_rolled_out_the_red_carpet_large, 37, 50, 30);
		locks.add(new LoginAchievementLock(tempAchievement, true));
		tempAchievement.setAchievementLocks(locks);
		toRet.add(tempAchievement);

		locks = new Vector<AchievementLock>();
		
		// The list is in insertion order: the custom avatar entry comes first and the 30-day login
		// entry comes last.
		return toRet;
	}
	
	/**
	 * A lower value means a stronger hand, following standard poker order from 1 for a royal flush
	 * to 10 for high card. For example, a full house at 4 outranks a flush at 5 and trips at 7.
	 */
	private static final int ROYAL_FLUSH_RANKING 		= 1;
	private static final int STRAIGHT_FLUSH_RANKING 	= 2;
	private static final int FOUR_OF_A_KIND_RANKING 	= 3;
	private static final int FULL_HOUSE_RANKING 		= 4;
	private static final int FLUSH_RANKING 				= 5;
	private static final int STRAIGHT_RANKING 			= 6;
	private static final int THREE_OF_A_KIND_RANKING 	= 7;
	private static final int TWO_PAIR_RANKING 			= 8;
	private static final int PAIR_RANKING				= 9;
	private static final int HIGH_CARD_RANKING 			= 10;
}
