/*
 * Holds shared fixed values for the poker client: card counts for each dealing stage, seat limits,
 * animation settings, avatar IDs, hand-rank codes and timing intervals in milliseconds. Every
 * field is static final. The total card counts are built from the per-stage counts, so changing
 * one stage count also updates the totals.
 */
package com.ralvidor.thkl.constants;

public final class Constants
{
	// Game
	public static final int NUM_RIVER_CARDS = 1;
	public static final int NUM_TURN_CARDS = 1;
	public static final int NUM_FLOP_CARDS = 3;
	public static final int NUM_HOLE_CARDS = 2;
	
	/**
	 * Community cards in total: 3 flop + 1 turn + 1 river = 5.
	 */
	public static final int NUM_TABLE_CARDS = NUM_FLOP_CARDS + NUM_TURN_CARDS + NUM_RIVER_CARDS;
	/**
	 * Cards open to one player's hand: 5 table cards + 2 hole cards = 7.
	 */
	public static final int NUM_HAND_CARDS = NUM_TABLE_CARDS + NUM_HOLE_CARDS;
	public static final int NUM_CARDS = 52;
	
	public static final int MAX_PLAYERS = 6;
	/**
	 * Equals MAX_PLAYERS minus one (6 - 1 = 5).
	 */
	public static final int MAX_OPPONENTS = 5;

	// Animation - Game Speed
	public final static int SPEED_NORMAL = 1;
	public final static int SPEED_FAST = 2;
	
	// Animation - Game Winning Animations
	public static final int WINNING_ANIMATION_FILES_COUNT = 7;
	public static final int WINNING_ANIMATION_FRAME_DURATION = 100;

	// Avatar IDs
	public static final int AVATAR_PRETZIL = 43;
	public static final int AVATAR_FACEBOOK = 44;
	public static final int AVATAR_ANDROID = 45;
	public static final int AVATAR_PRETZIL_ID_OFFSET = 1000;
	
	public static final int INVALID_TABLE_ID = -1;
	
	public static final int INVALID_SEAT_ID = -1;

	// Hand Evaluation
	public static final int HAND_UNKNOWN = -1;
	/**
	 * The codes follow the standard poker order from weakest (1) to strongest (10). HAND_UNKNOWN
	 * at -1 sits below every real rank.
	 */
	public static final int HAND_HIGH_CARD = 1;
	public static final int HAND_PAIR = 2;
	public static final int HAND_TWO_PAIR = 3;		
	public static final int HAND_THREE_OF_A_KIND = 4;		
	public static final int HAND_STRAIGHT = 5;	
	public static final int HAND_FLUSH = 6;	
	public static final int HAND_FULL_HOUSE = 7;	
	public static final int HAND_FOUR_OF_A_KIND = 8;	
	public static final int HAND_STRAIGHT_FLUSH = 9;	
	public static final int HAND_ROYAL_FLUSH = 10;
	
	// General
	public static final int MILLIS_PER_SECOND = 1000;
	
	// Game
	public static final long HEARTBEAT_INTERVAL = MILLIS_PER_SECOND * 60;	// 60 seconds
	/**
	 * 1000 * 30 = 30,000 ms, which is half of HEARTBEAT_INTERVAL.
	 */
	public static final long WAITING_FOR_PLAYERS_TIME = MILLIS_PER_SECOND * 30; // Max time to wait for players
	
	// Flurry
	public static final String FLURRY_ID = "YOUR_FLURRY_API_KEY";
}
