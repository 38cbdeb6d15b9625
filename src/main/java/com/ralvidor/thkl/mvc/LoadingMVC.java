/*
 * createModel yields a new LoadingModel and createController a LoadingController holding the model
 * and view it receives; the view is provided by the caller and forwarded to the MVCFactory
 * constructor.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.LoadingController;
import com.ralvidor.thkl.model.LoadingModel;
import com.ralvidor.view.MyViewable;

public class LoadingMVC extends MVCFactory {

	public LoadingMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Model createModel() {
		return new LoadingModel();
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new LoadingController(model, view);
	}

}
