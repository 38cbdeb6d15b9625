/*
 * Supplies a SocialSelectionModel and a SocialSelectionController and instantiates a
 * SocialSelectionView itself; createView gives that view the model passed to it and keeps a
 * reference in m_View, returned by getComponent.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.SocialSelectionController;
import com.ralvidor.thkl.model.SocialSelectionModel;
import com.ralvidor.thkl.views.SocialSelectionView;
import com.ralvidor.view.MyComponent;
import com.ralvidor.view.MyViewable;

public class SocialSelectionMVC extends MVCFactory {
	protected MyComponent m_View;

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new SocialSelectionController(model, view);
	}

	@Override
	public Model createModel() {
		return new SocialSelectionModel();
	}

	@Override
	public MyViewable createView(Model model) {
		m_View = new SocialSelectionView();
		m_View.setModel(model);
		return m_View;
	}
	
	/**
	 * Holds null until createView is first called; later calls replace it.
	 */
	public MyComponent getComponent(){
		return m_View;
	}
}
