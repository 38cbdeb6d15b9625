package com.ralvidor.thkl.model.achievements;

import com.ralvidor.thkl.model.InGameCard;

/**
 * Two hole cards, stored higher value first.
 */
public class PocketAchievementKey extends AchievementKey {

	//default parameters
	protected InGameCard m_Card1 = null;
	protected InGameCard m_Card2 = null;
	/**
	 * Never read by this key.
	 */
	protected boolean m_OffsuitChecking = false;
	
	
	/**
	 * Create a key holding two cards
	 * order is not important.. this will sort 
	 * the cards according to value
	 * @param card1
	 * @param card2
	 */
	public PocketAchievementKey(InGameCard card1, InGameCard card2) {
		// On equal values the arguments keep their order; null cards throw.
		if(card1.getCardValue().compareTo(card2.getCardValue()) >= 0){
			m_Card1 = card1;
			m_Card2 = card2;
		}else{
			m_Card1 = card2;
			m_Card2 = card1;
		}
	}

	/**
	 * The card with higher value
	 * @return
	 */
	public InGameCard getTopCard(){
		return m_Card1;
	}
	
	/**
	 * the card with lower value
	 * @return
	 */
	public InGameCard getBottomCard(){
		return m_Card2;
	}

}
