/*
 * Lock that opens when a hand passes a chain of definitions. Each Definition checks for a flush, a
 * straight, N of a kind or ace high. It returns the cards left for later checks, or null on
 * failure. verifyAgainstDefinitions applies the definitions first to last, each on what the
 * previous one left, so an of-a-kind check removes its matched cards before the next check. Hands
 * are expected sorted from high to low value.
 */
package com.ralvidor.thkl.model.achievements;

import android.util.Log;

import com.ralvidor.thkl.model.InGameCard;

import java.util.Vector;

public class HandAchievementLock extends AchievementLock 
{
	private static final String TAG = "HandAchievementLock.java";
	protected Vector<Definition> m_Definitions;
	
	public HandAchievementLock(Vector<Definition> definitions)
	{
		m_Definitions = definitions;
	}
	
	public HandAchievementLock(Definition[] definitions)
	{
		m_Definitions = new Vector<Definition>(definitions.length);
		for(Definition def : definitions)
			m_Definitions.add(def);
	}
	
	@Override
	public boolean isUnlockableWith(AchievementKey key) 
	{
		boolean retval = false;
		
		if(key instanceof HandAchievementKey)
		{
			Vector<Definition> def = new Vector<Definition>(3);
			def.add(new Definition(true, 2));
			def.add(new Definition(true, 2));
			
			if(m_Definitions.containsAll(def))
				Log.w(TAG, "Debugging for two pairs achievement");
			
			InGameCard[] handValidateDefinitions;
			InGameCard[] hand = ((HandAchievementKey) key).getHand();
			handValidateDefinitions = verifyAgainstDefinitions(hand, m_Definitions);
			
			if(handValidateDefinitions != null)
				retval = true;
		}

		else
		{
			retval = false;
		}
		
		return retval;
	}
	
	@SuppressWarnings("unchecked")
	private static InGameCard[] verifyAgainstDefinitions(InGameCard[] hand, Vector<Definition> defs)
	{
		InGameCard[] result = null;
		// Works on a clone so that removing elements leaves the lock's own vector intact.
		Vector<Definition> definitions = (Vector<Definition>) defs.clone();
		
		// At least one definition is required, because lastElement throws on an empty vector.
		if(defs.size() <= 1)
		{
			result = definitions.lastElement().validateDefinition(hand);
		}
		else
		{	
			// Example with [pair, pair] and the hand K K 9 9 3: the recursion runs the first pair
			// on the full hand and leaves 9 9 3. The second pair leaves 3, which is not null, so
			// the lock opens.
			Definition def = definitions.remove(definitions.size()-1);
			
			InGameCard[] shortHand = verifyAgainstDefinitions(hand, definitions);
			// A null from an earlier step passes through, because validateDefinition returns null
			// for a null hand.
			result = def.validateDefinition(shortHand);
		}
		
		return result;
	}
	
	public static class Definition 
	{
		public static final int FLUSH_CHECK = 1;
		public static final int STRAIGHT_CHECK = 2;
		public static final int OF_A_KIND_CHECK = 3;
		public static final int ACE_HIGH_CHECK = 4;
		
		private int m_CheckType;
		private int m_OfAKindCount = 0;
		
		public Definition(int checkType)
		{
			m_CheckType = checkType;
		}
		
		/**
		 * When ofAKindCheck is false, the check type stays 0. That matches no case, so validation
		 * always returns null.
		 */
		public Definition(boolean ofAKindCheck, int ofAKind)
		{
			if(ofAKindCheck)
			{
				m_CheckType = OF_A_KIND_CHECK;
				m_OfAKindCount = ofAKind;
			}
		}
		
		protected InGameCard[] validateDefinition(InGameCard[] hand)
		{
			InGameCard[] retCards = null;
			// Returning null on null input lets a failure carry through the whole chain.
			if(hand == null) return retCards;
			switch(m_CheckType)
			{
				case FLUSH_CHECK:
					retCards = flushValidate(hand);
					break;
				case OF_A_KIND_CHECK:
					retCards = ofAKindValidate(hand);
					break;
				case STRAIGHT_CHECK:
					retCards = straightValidate(hand);
					break;
				case ACE_HIGH_CHECK:
					retCards = aceHighValidate(hand);
					break;
				default:
					break;
						
			}
			
			return retCards;
		}
		
		/*
		 * Cards are assumed to be sorted in descending order, starting at the ace
		 * and ending at deuce, ex. 10, 10, 9, 5, 3, 2
		 */
		private InGameCard[] ofAKindValidate(InGameCard[] cards)
		{
			InGameCard[] retCards = null;
			// Collects a run of equal values in order. For example, a pair check on 10 10 9 5
			// matches the two tens and returns 9 5.
			Vector<InGameCard> targetCards = new Vector<InGameCard>(m_OfAKindCount);
			Vector<InGameCard> cardList = new Vector<InGameCard>(cards.length);
			
			for(InGameCard card : cards)
				cardList.add(card);
			
			for(InGameCard card : cardList)
			{
				if(targetCards.isEmpty())
				{	
					targetCards.add(card);
				}
				else if(card.getCardValue() == targetCards.lastElement().getCardValue())
				{
					targetCards.add(card);
				}
				else if(card.getCardValue() != targetCards.lastElement().getCardValue())//last element has different value, reset targetCards
				{
					// If fewer cards remain from here than the count needs, no run can succeed.
					// For example, 10 9 5 needing three: at the 9, 3 - 1 = 2, which is below 3, so
					// the method returns null.
					int cardIndex = cardList.indexOf(card, 0);
					//if the stuff you have ahead of this "bad" card is less than m_OfAKindCount
					if( (cardList.size() - cardIndex) < m_OfAKindCount)
					{
						return null;//then there's no chance you'll have enough
					}
					
					targetCards.clear();
					targetCards.add(card);
				}
				
				// The cards left after removing the run are returned. A hand that ends before a
				// run completes, or an empty hand, returns null.
				if(targetCards.size() == m_OfAKindCount)
				{
					cardList.removeAll(targetCards);
					
					retCards = cardList.toArray(new InGameCard[cardList.size()]);
					break;
				}
			}
			
			return retCards;
		}
		
		private InGameCard[] straightValidate(InGameCard[] hand)
		{
			InGameCard[] retVal = null;
			InGameCard.Value previousCardValue = null;
		
			for(InGameCard card : hand)
			{
				if(previousCardValue == null)
					previousCardValue = card.getCardValue();
				else
				{
					try
					{
						// Each card must be exactly one enum ordinal below the previous one. Equal
						// values or any gap fail at once.
						if(card.getCardValue().ordinal() != previousCardValue.ordinal() - 1)
							return retVal;
					
						previousCardValue = card.getCardValue();
					}
					catch(NullPointerException e)
					{
						// A card whose value is null throws here. It is logged and skipped, and
						// the previous value is kept.
						e.printStackTrace();
					}
				}
			}
			
			// Straight, flush and ace-high checks return the whole hand, so a later definition
			// sees every card again. An empty hand passes the straight and flush checks.
			retVal = hand;
			return retVal;
		}
		
		private InGameCard[] flushValidate(InGameCard[] hand)
		{
			InGameCard[] retVal = null;
			InGameCard.Suit previousSuit = null;
			
			for(InGameCard card : hand)
			{
				if(previousSuit == null)
					previousSuit = card.getCardSuit();
				else
				{
					if(card.getCardSuit() != previousSuit)
						return retVal;
				}
			}
			
			retVal = hand;
			return retVal;
		}
		
		private InGameCard[] aceHighValidate(InGameCard[] hand)
		{
			InGameCard[] retVal = null;
			
			// Only the first card is checked, which relies on descending order. An empty hand
			// throws here.
			if(hand[0].getCardValue() == InGameCard.Value.ACE)
				retVal = hand;
				
			return retVal;
		}
	}
}
