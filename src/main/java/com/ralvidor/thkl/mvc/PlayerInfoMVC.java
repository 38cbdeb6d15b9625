/*
 * Produces a PlayerInfoModel, a PlayerInfoController and a PlayerInfoView; the view is bound to
 * its model inside createView and stored so getComponent returns that exact instance.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.PlayerInfoController;
import com.ralvidor.thkl.model.PlayerInfoModel;
import com.ralvidor.thkl.views.PlayerInfoView;
import com.ralvidor.view.MyComponent;
import com.ralvidor.view.MyViewable;

public class PlayerInfoMVC extends MVCFactory {
	protected MyComponent m_View;

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new PlayerInfoController(model, view);
	}

	@Override
	public Model createModel() {
		return new PlayerInfoModel();
	}

	@Override
	public MyViewable createView(Model model) {
		m_View = new PlayerInfoView();
		m_View.setModel(model);
		return m_View;
	}
	
	/**
	 * Null until createView has run; each later createView call replaces the stored view.
	 */
	public MyComponent getComponent(){
		return m_View;
	}

}
