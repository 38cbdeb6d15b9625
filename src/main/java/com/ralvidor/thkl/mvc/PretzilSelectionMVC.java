/*
 * Returns a new PretzilSelectionModel and a PretzilSelectionController, and creates its own
 * PretzilSelectionView in createView, setting the model on it and holding it in m_View for
 * getComponent.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.PretzilSelectionController;
import com.ralvidor.thkl.model.PretzilSelectionModel;
import com.ralvidor.thkl.views.PretzilSelectionView;
import com.ralvidor.view.MyComponent;
import com.ralvidor.view.MyViewable;

public class PretzilSelectionMVC extends MVCFactory {
	protected MyComponent m_View;

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new PretzilSelectionController(model, view);
	}

	@Override
	public Model createModel() {
		return new PretzilSelectionModel();
	}

	@Override
	public MyViewable createView(Model model) {
		m_View = new PretzilSelectionView();
		m_View.setModel(model);
		return m_View;
	}
	
	/**
	 * Returns null until createView runs, then the most recently created view.
	 */
	public MyComponent getComponent(){
		return m_View;
	}
}
