/*
 * createModel returns a new InGameModel and createController an InGameController over the passed
 * model and view, while the constructor forwards its view to MVCFactory unchanged.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.InGameController;
import com.ralvidor.thkl.model.InGameModel;
import com.ralvidor.view.MyViewable;

public class InGameMVC extends MVCFactory {

	public InGameMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new InGameController(model, view);
	}

	@Override
	public Model createModel() {
		return new InGameModel();
	}

}
