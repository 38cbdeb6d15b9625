/*
 * Builds all three pieces: createModel returns an AchievementSelectionModel, createView makes an
 * AchievementSelectionView, binds it to the given model and stores it in m_View, and
 * createController wraps the model and view. No constructor takes a view here.
 */
package com.ralvidor.thkl.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.mvc.MVCFactory;
import com.ralvidor.thkl.controller.AchievementSelectionController;
import com.ralvidor.thkl.model.AchievementSelectionModel;
import com.ralvidor.thkl.views.AchievementSelectionView;
import com.ralvidor.view.MyComponent;
import com.ralvidor.view.MyViewable;

public class AchievementSelectionMVC extends MVCFactory {
	protected MyComponent m_View;

	@Override
	public Controller createController(Model model, MyViewable view) {
		return new AchievementSelectionController(model, view);
	}

	@Override
	public Model createModel() {
		return new AchievementSelectionModel();
	}

	@Override
	public MyViewable createView(Model model) {
		m_View = new AchievementSelectionView();
		m_View.setModel(model);
		return m_View;
	}
	
	/**
	 * Null until createView runs.
	 */
	public MyComponent getComponent(){
		return m_View;
	}

}
