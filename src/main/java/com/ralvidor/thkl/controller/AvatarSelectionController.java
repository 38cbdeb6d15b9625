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
	 * Sends the list position plus one as the avatar ID and stores the position locally, so the
	 * two values differ by one.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{	
		// Pretzil's position maps to the next avatar
		if(position == (Constants.AVATAR_PRETZIL + 0))
			position++;
		
		// The wait for a response starts after sending, and the avatar ID is stored before any
		// reply arrives.
		NetworkManager.getInstance().send(AvatarSelectionEvent.createAvatarSelectionEvent(position + 1));
		((AvatarSelectionModel)m_Model).waitForResponse();
		((AvatarSelectionModel)m_Model).setAvatarID(position);
	}
}
