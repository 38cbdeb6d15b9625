/*
 * Gives MVCFactory a new HelpModel and a HelpController that wraps the model and view handed to
 * createController; the constructor's view goes unchanged to the superclass.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.HelpController;
import com.ralvidor.thkl.model.HelpModel;
import com.ralvidor.view.MyViewable;

public class HelpMVC extends MVCFactory {

	public HelpMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new HelpController(model, view);
	}

	@Override
	public Model createModel() {
		return new HelpModel();
	}
	
	

}
