/*
 * Creates a ProfileModel and a ProfileController over the passed model and view; the only state is
 * the view, which the constructor hands to the MVCFactory superclass.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.ProfileController;
import com.ralvidor.thkl.model.ProfileModel;
import com.ralvidor.view.MyViewable;

public class ProfileMVC extends MVCFactory {

	public ProfileMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new ProfileController(model, view);
	}

	@Override
	public Model createModel() {
		return new ProfileModel();
	}

}
