/*
 * Controller for the about screen. The constructor builds a player-info component and hands its
 * view to the AboutView, so the view passed in must be an AboutView or the cast fails. Destroying
 * it has nothing to release.
 */
package com.ralvidor.thkl.controller;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.mvc.PlayerInfoMVC;
import com.ralvidor.thkl.views.AboutView;
import com.ralvidor.view.MyViewable;

public class AboutController extends Controller 
{
	public AboutController(Model model, MyViewable view)
	{
		super(model, view);
		
		PlayerInfoMVC playerInfoComponent = new PlayerInfoMVC();
		
		((AboutView) view).setPlayerInfoComponent(playerInfoComponent.getComponent());
	}
	
	@Override
	public void onDestroy() 
	{
	}
}
