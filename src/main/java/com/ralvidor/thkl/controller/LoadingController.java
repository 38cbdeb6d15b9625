/*
 * Controller for the loading screen. It only passes the model and view to the base class,
 * registers no listeners and has nothing to release on destroy.
 */
package com.ralvidor.thkl.controller;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.view.MyViewable;

public class LoadingController extends Controller 
{
	// ========================================================
	// Constructors
	// ========================================================
	
	public LoadingController(Model model, MyViewable view) 
	{
		super(model, view);
	}

	// ========================================================
	// AOverridables
	// ========================================================
	
	@Override
	public void onDestroy() 
	{
	}
}
