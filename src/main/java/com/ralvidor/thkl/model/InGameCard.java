package com.ralvidor.thkl.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a card throughout in-game actions 
 */
public class InGameCard {

	/** Enumerable value for the suit of the card */
	private Suit m_Suit;
	/** Enumerable value for the value of the card */
	private Value m_Value;
	
	/** The number of unique cards in a suit */
	private static final int CARDS_PER_SUIT = 13;
	/** The number of suit types a deck has */
	private static final int SUIT_TOTAL = 4;
	
	/**
	 * Constructs an in-game card from a server dictated integer value
	 * @param card The server dictated integer value of the card
	 */
	public InGameCard(int card) {
		// Cards are coded as suit * 13 + value, e.g. 27 gives suit 2 (spades) and value 1 (three).
		int suitCode = card / CARDS_PER_SUIT;
		m_Suit = Suit.get(suitCode);
		int valueCode = card - (suitCode * CARDS_PER_SUIT);
		// Codes outside 0..51 give a null suit or value, and later calls on the card throw.
		m_Value = Value.get(valueCode);
	}

	/**
	 * Constructs an in-game card from enumerated values
	 * @param value The {@link Value} of the {@link InGameCard}
	 * @param suit The {@link Suit} of the {@link InGameCard}
	 */
	public InGameCard(Value value, Suit suit) {
		m_Suit = suit;
		m_Value = value;
	}
	
	/**
	 * Gets the enumerated value of the card
	 * @return Value (enumerated) of the card
	 */
	public Value getCardValue() {
		return m_Value;
	}
	
	/**
	 * Gets the enumerated suit of the card
	 * @return Suit (enumerated) of the card
	 */
	public Suit getCardSuit() {
		return m_Suit;
	}
	
	/** 
	 * Generates a string representation of the card
	 * @return A string representation of the card
	 */
	@Override
	public String toString() {
		String name = m_Value.toString() + " of " + m_Suit.toString();
		return name.toLowerCase();
	}
	
	/**
	 * Generates a card image relative to the local images
	 * @return The card (image) relative to local images
	 */
	public BitmapDrawable getCardImage() {
		
		// The sheet has 13 columns by value and 4 rows by suit, matching the enum codes.
		Drawable cards = ((AndroidCore)AndroidCore.getContext()).getResources().getDrawable(R.drawable.ingame_cards_large);
		Bitmap bcards = ((BitmapDrawable) cards).getBitmap();
		int cardWidth = bcards.getWidth() / CARDS_PER_SUIT;
		int cardHeight = bcards.getHeight() / SUIT_TOTAL;
		return new BitmapDrawable(AndroidCore.getContext().getResources(), 
				Bitmap.createBitmap(
						bcards, 
						m_Value.getCode() * cardWidth, 
						m_Suit.getCode() * cardHeight, 
						cardWidth, 
						cardHeight));
	}
	
	/**
	 * Enumerated card values
	 */
	public enum Value {
		/**
		 * Codes set the card's column in the image sheet and its place in the server number; keep
		 * them 0..12 in this order.
		 */
		TWO(0), THREE(1), FOUR(2), FIVE(3), SIX(4), SEVEN(5), EIGHT(6), NINE(7), TEN(8), JACK(9), QUEEN(10), KING(11), ACE(12);
		
		private int m_Code; 
		private static final Map<Integer, Value> lookup = new HashMap<Integer, Value>();
		
		static {
			for (Value value : EnumSet.allOf(Value.class)) {
				lookup.put(value.getCode(), value);
			}
		}
		
		Value(int code) {
			m_Code = code;
		}
		
		public int getCode() {
			return m_Code;
		}
		
		public static Value get(int code) {
			return lookup.get(code);
		}
	}
	
	/**
	 * Enumerated card suits
	 */
	public enum Suit {
		/**
		 * Codes set the row in the image sheet and the server number; reordering changes both.
		 */
		HEARTS(0), DIAMONDS(1), SPADES(2), CLUBS(3);
		
		private static final Map<Integer, Suit> lookup = new HashMap<Integer, Suit>();
		private int m_Code;
		
		static {
			for (Suit suit : EnumSet.allOf(Suit.class)) {
				lookup.put(suit.getCode(), suit);
			}
		}
		
		public static Suit get(int code) {
			return lookup.get(code);
		}
		
		Suit(int code) {
			m_Code = code;
		}
		
		public int getCode() {
			return m_Code;
		}
	}
}
