/*
 * Supplies LoginModel and LoginController instances for MVCFactory, building the controller from
 * whatever model and view are passed in; the view given at construction goes straight to super.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.LoginController;
import com.ralvidor.thkl.model.LoginModel;
import com.ralvidor.view.MyViewable;

public class LoginMVC extends MVCFactory{

	public LoginMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new LoginController(model, view);
	}

	@Override
	public Model createModel() {
		return new LoginModel();
	}

}
