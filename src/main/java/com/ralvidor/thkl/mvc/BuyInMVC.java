/*
 * Returns a new BuyInModel on each createModel call and a BuyInController bound to the model and
 * view it is given; its view is supplied by the caller through super.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.BuyInController;
import com.ralvidor.thkl.model.BuyInModel;
import com.ralvidor.view.MyViewable;

public class BuyInMVC extends MVCFactory{

	public BuyInMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new BuyInController(model, view);
	}

	@Override
	public Model createModel() {
		return new BuyInModel();
	}

}
