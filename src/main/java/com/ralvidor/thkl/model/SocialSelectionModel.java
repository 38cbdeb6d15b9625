/*
 * Model holding no state, so onDestroy has nothing to release.
 */
package com.ralvidor.thkl.model;

import com.ralvidor.model.Model;

public class SocialSelectionModel extends Model {
	
	@Override
	public void onDestroy() {
		
	}
	
}
