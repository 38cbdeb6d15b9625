/*
 * Provides a new MainMenuModel on each createModel call and a MainMenuController built from the
 * given model and view; the constructor forwards its view to MVCFactory unchanged.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.MainMenuController;
import com.ralvidor.thkl.model.MainMenuModel;
import com.ralvidor.view.MyViewable;

public class MainMenuMVC extends MVCFactory {

	public MainMenuMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Model createModel() {
		return new MainMenuModel();
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new MainMenuController(model, view);
	}

}
