/*
 * Controller for the help screen. The constructor places a player-info component in the HelpView.
 * Clicks on the buy-chips and support buttons go to HelpModel, and other view ids do nothing.
 */
package com.ralvidor.thkl.controller;

import android.view.View;

import com.ralvidor.R;
import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.HelpModel;
import com.ralvidor.thkl.mvc.PlayerInfoMVC;
import com.ralvidor.thkl.views.HelpView;
import com.ralvidor.view.MyViewable;

public class HelpController extends Controller implements View.OnClickListener 
{
	// ========================================================
	// Constructors
	// ========================================================
	
	public HelpController(Model model, MyViewable view) 
	{
		super(model, view);
		
		// The cast on the next line requires the view passed in to be a HelpView.
		PlayerInfoMVC playerInfoComponent = new PlayerInfoMVC();
		((HelpView) view).setPlayerInfoComponent(playerInfoComponent.getComponent());
	}

	// ========================================================
	// AOverridables
	// ========================================================
	
	@Override
	public void onDestroy() 
	{
	}
	
	// ========================================================
	// Overrides
	// ========================================================
	
	@Override
	public void onClick(View button) 
	{
		switch(button.getId())
		{
			case R.id.helpBuyChipsButton:
				((HelpModel) m_Model).clickedBuyChips();
				break;
				
			case R.id.helpSupportButton:
				((HelpModel) m_Model).clickedSupport();
				break;
		}
	}
}
