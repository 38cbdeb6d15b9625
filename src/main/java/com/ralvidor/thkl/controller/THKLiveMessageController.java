/*
 * Binds a model to its view with no input handling; onDestroy has nothing to release.
 */
package com.ralvidor.thkl.controller;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.view.MyViewable;

public class THKLiveMessageController extends Controller {

	public THKLiveMessageController(Model aModel, MyViewable aView) {
		super(aModel, aView);
	}

	@Override
	public void onDestroy() {}

}
