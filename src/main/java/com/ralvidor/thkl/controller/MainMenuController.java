/*
 * Main menu controller: it builds a player info panel for the view at construction and forwards
 * each menu button's click to the matching MainMenuModel action.
 */
package com.ralvidor.thkl.controller;

import android.view.View;

import com.ralvidor.R;
import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.MainMenuModel;
import com.ralvidor.thkl.mvc.PlayerInfoMVC;
import com.ralvidor.thkl.views.MainMenuView;
import com.ralvidor.view.MyView;
import com.ralvidor.view.MyViewable;

public class MainMenuController extends Controller implements View.OnClickListener {

	public MainMenuController(Model aModel, MyViewable aView) {
		super(aModel, aView);
		// The player info panel is only attached when the view is a MyView; any other MyViewable
		// gets no panel.
		if(aView instanceof MyView) {
			PlayerInfoMVC playerInfoComponent = new PlayerInfoMVC();
			((MainMenuView) aView).setComponent(playerInfoComponent.getComponent());
		}
	}

	/**
	 * Registers no network listeners, so there is nothing to release.
	 */
	@Override
	public void onDestroy() {}

	@Override
	public void onClick(View aView) {
		// Ids not listed here are ignored; each case casts m_Model, so the model must be a
		// MainMenuModel.
		switch(aView.getId()) {
		case R.id.buttonLogOut:
			((MainMenuModel)m_Model).clickedLogout();
			break;
		case R.id.buttonProfile:
			((MainMenuModel)m_Model).clickedProfile();
			break;
		case R.id.buttonAbout:
			((MainMenuModel)m_Model).clickedAbout();
			break;
		case R.id.buttonSupport:
			((MainMenuModel)m_Model).clickedSupport();
			break;
		case R.id.buttonHelp:
			((MainMenuModel)m_Model).clickedHelp();
			break;
		case R.id.buttonBuyChips:
			((MainMenuModel)m_Model).clickedBuyChips();
			break;
		case R.id.buttonPlay:
			((MainMenuModel)m_Model).clickedPlay();
			break;
		}
	}
}
