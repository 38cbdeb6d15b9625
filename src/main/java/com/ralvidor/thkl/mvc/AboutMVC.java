/*
 * Pairs an AboutModel with an AboutController for MVCFactory; the constructor hands its view to
 * super, and each create method builds a new instance per call.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.AboutController;
import com.ralvidor.thkl.model.AboutModel;
import com.ralvidor.view.MyViewable;

public class AboutMVC extends MVCFactory {

	public AboutMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new AboutController(model, view);
	}

	@Override
	public Model createModel() {
		return new AboutModel();
	}
	
	

}
