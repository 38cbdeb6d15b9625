/*
 * Builds a CreateAccountModel and a CreateAccountController over the supplied model and view; this
 * one receives its view in the constructor and forwards it to MVCFactory.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.CreateAccountController;
import com.ralvidor.thkl.model.CreateAccountModel;
import com.ralvidor.view.MyViewable;

public class CreateAccountMVC extends MVCFactory {

	public CreateAccountMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new CreateAccountController(model, view);
	}

	@Override
	public Model createModel() {
		return new CreateAccountModel();
	}

}
