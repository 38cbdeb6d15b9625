/*
 * Supplies a fresh BuyChipsModel and a BuyChipsController wrapping the given model and view; the
 * view comes from outside and is only passed to the MVCFactory constructor.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.BuyChipsController;
import com.ralvidor.thkl.model.BuyChipsModel;
import com.ralvidor.view.MyViewable;

public class BuyChipsMVC extends MVCFactory {

	public BuyChipsMVC(MyViewable view) {
		super(view);
	}

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new BuyChipsController(model, view);
	}

	@Override
	public Model createModel() {
		return new BuyChipsModel();
	}
	
	

}
