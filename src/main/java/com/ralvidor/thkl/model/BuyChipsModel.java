package com.ralvidor.thkl.model;

import com.ralvidor.model.Model;

/**
 * Model for buying chips from the store
 * 
 */
public class BuyChipsModel extends Model {
	
	/**
	 * Holds no state, so there is nothing to release.
	 */
	@Override
	public void onDestroy() {
	}
	
}
