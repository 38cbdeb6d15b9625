/*
 * Only binds a model to its view; it handles no input and releases nothing on destroy.
 */
package com.ralvidor.thkl.controller;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.view.MyViewable;

public class StatsController extends Controller {

	public StatsController(Model aModel, MyViewable aView) {
		super(aModel, aView);
	}

	@Override
	public void onDestroy() {}

}
