/*
 * Ties a model to a view as a click listener, yet ignores every click and has nothing to release
 * on destroy.
 */
package com.ralvidor.thkl.controller;

import android.view.View;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.view.MyViewable;

public class PretzilSelectionController extends Controller implements
		View.OnClickListener {

	public PretzilSelectionController(Model aModel, MyViewable aView) {
		super(aModel, aView);
	}

	@Override
	public void onDestroy() {}

	@Override
	public void onClick(View aView) {}

}
