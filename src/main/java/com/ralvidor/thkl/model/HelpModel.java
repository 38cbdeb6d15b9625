package com.ralvidor.thkl.model;

import com.ralvidor.AndroidCore;
import com.ralvidor.model.Model;

public class HelpModel extends Model {

	@Override
	public void onDestroy() {
	}

	/**
	 * The number is the buy-chips screen id passed to goTo.
	 */
	public void clickedBuyChips() {
		// screen id of the buy chips activity
		((AndroidCore)AndroidCore.getContext()).goTo(6);
	}
	
	/**
	 * The number is the support screen id.
	 */
	public void clickedSupport() {
		// screen id of the support activity
		((AndroidCore)AndroidCore.getContext()).goTo(10);
	}

}
