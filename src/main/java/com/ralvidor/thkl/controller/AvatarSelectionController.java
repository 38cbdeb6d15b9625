package com.ralvidor.thkl.controller;

import android.view.View;
import android.widget.AdapterView;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.model.AvatarSelectionModel;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.AvatarSelectionEvent;
import com.ralvidor.view.MyViewable;

public class AvatarSelectionController extends Controller implements AdapterView.OnItemClickListener
{
	public AvatarSelectionController(Model model, MyViewable view)
	{
		super(model, view);
	}
	
	@Override
	public void onDestroy() 
	{
	}

	/**
	 * Sends the ID of the avatar at the list position and stores the position locally.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{	
		// The grid leaves out Pretzil and Facebook, so the position after 42 is the Android avatar
		int avatarID = (position + 1 == Constants.AVATAR_PRETZIL) ? Constants.AVATAR_ANDROID : position + 1;
		
		// The avatar ID is stored before sending, so it is there before any reply arrives, and the
		// wait for a response starts after sending.
		((AvatarSelectionModel)m_Model).setAvatarID(position);
		NetworkManager.getInstance().send(AvatarSelectionEvent.createAvatarSelectionEvent(avatarID));
		((AvatarSelectionModel)m_Model).waitForResponse();
	}
}
