/*
 * Model with no state and nothing to release on destroy.
 */
package com.ralvidor.thkl.model;

import com.ralvidor.model.Model;

public class PretzilSelectionModel extends Model {

	@Override
	public void onDestroy() {
		return;
	}
}
