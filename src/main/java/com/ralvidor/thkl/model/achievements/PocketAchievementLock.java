package com.ralvidor.thkl.model.achievements;

import com.ralvidor.thkl.model.InGameCard;

/**
 * Requires a given pair of card values, optionally of different suits.
 */
public class PocketAchievementLock extends AchievementLock {

	//default parameters
	protected InGameCard m_Card1 = null;
	protected InGameCard m_Card2 = null;
	protected boolean m_OffsuitChecking = false;
	
	
	/**
	 * Create a lock requiring two cards
	 * order is not important.. this will sort 
	 * the cards according to value
	 * @param cards
	 * @param offsuitChecking
	 */
	public PocketAchievementLock(InGameCard[] cards, boolean offsuitChecking) {
		super();
		// Sorted the same way as PocketAchievementKey so values compare position by position;
		// needs at least two cards.
		if(cards[0].getCardValue().compareTo(cards[1].getCardValue()) >= 0){
			m_Card1 = cards[0];
			m_Card2 = cards[1];
		}else{
			m_Card1 = cards[1];
			m_Card2 = cards[0];
		}
		m_OffsuitChecking = offsuitChecking;
	}
	

	@Override
	public boolean isUnlockableWith(AchievementKey key) {
		
		if(key instanceof PocketAchievementKey){
			InGameCard card1 = ((PocketAchievementKey)key).getTopCard();
			InGameCard card2 = ((PocketAchievementKey)key).getBottomCard();
			// Values are compared with ==, so they must be the same instances.
			if(m_Card1.getCardValue() == card1.getCardValue() && m_Card2.getCardValue() == card2.getCardValue()){
				// With offsuit checking, a matching pair of the same suit fails.
				if(m_OffsuitChecking)
					return (card1.getCardSuit() != card2.getCardSuit()) ;
				return true;
			}
		}
		return false;
	}

}
