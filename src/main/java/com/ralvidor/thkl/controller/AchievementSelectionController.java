/*
 * Controller for the achievement selection screen. It only passes the model and view to the base
 * class and registers no listeners.
 */
package com.ralvidor.thkl.controller;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.AchievementSelectionModel;
import com.ralvidor.view.MyViewable;

public class AchievementSelectionController extends Controller 
{
	public AchievementSelectionController(Model model, MyViewable view) 
	{
		super(model, view);
	}
	
	/**
	 * The cast fails unless the model given to the constructor is an AchievementSelectionModel.
	 */
	private AchievementSelectionModel getModel()
	{
		return (AchievementSelectionModel)m_Model;
	}

	@Override
	public void onDestroy() 
	{
		
	}
}
