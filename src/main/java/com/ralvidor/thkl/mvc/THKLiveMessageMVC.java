/*
 * Builds a THKLiveMessageController and a model made by THKLiveMessageModelFactory from the title
 * and message extras of the view's intent.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.THKLiveMessageController;
import com.ralvidor.thkl.model.THKLiveMessageModelFactory;
import com.ralvidor.thkl.views.THKLiveMessageView;
import com.ralvidor.view.MyViewable;

public class THKLiveMessageMVC extends MVCFactory {

	public THKLiveMessageMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new THKLiveMessageController(model, view);
	}

	@Override
	public Model createModel() {
		// Casts the view to THKLiveMessageView, so another view type throws ClassCastException;
		// getStringExtra yields null when an extra is absent.
		String title = ((THKLiveMessageView)getView()).getIntent().getStringExtra("TITLE");
		String message = ((THKLiveMessageView)getView()).getIntent().getStringExtra("MESSAGE");
		return THKLiveMessageModelFactory.generateModel(title, message);
	}

}
