/*
 * Routes two clicks to screens through AndroidCore.goTo; it holds no state, so onDestroy has
 * nothing to release.
 */
package com.ralvidor.thkl.model;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.model.Model;

public class HelpModel extends Model {

	@Override
	public void onDestroy() {
	}

	/**
	 * Opens the buy chips screen.
	 */
	public void clickedBuyChips() {
		((AndroidCore)AndroidCore.getContext()).goTo(RalvidorGame.BUY_CHIPS);
	}
	
	/**
	 * Opens the support screen.
	 */
	public void clickedSupport() {
		((AndroidCore)AndroidCore.getContext()).goTo(RalvidorGame.SUPPORT);
	}

}
