/*
 * Controller for the chip-buying screen. The constructor builds a player-info component and places
 * its view in the BuyChipsView, so the view passed in must be a BuyChipsView. It handles no input
 * and releases nothing on destroy.
 */
package com.ralvidor.thkl.controller;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.mvc.PlayerInfoMVC;
import com.ralvidor.thkl.views.BuyChipsView;
import com.ralvidor.view.MyViewable;

public class BuyChipsController extends Controller 
{
	// ========================================================
	// Constructors
	// ========================================================
	
	public BuyChipsController(Model model, MyViewable view) 
	{
		super(model, view);
		
		// A new player-info component is created for each controller instance.
		PlayerInfoMVC playerInfoComponent = new PlayerInfoMVC();
		((BuyChipsView) view).setPlayerInfoComponent(playerInfoComponent.getComponent());
	}

	// ========================================================
	// AOverridables
	// ========================================================
	
	@Override
	public void onDestroy() 
	{
	}
}
