/*
 * Base activity for views in an MVC triple. When the launching intent carries an MVCSetup id,
 * AndroidCore finishes wiring the model and controller in onCreate. The activity registers itself
 * as the current activity on resume, and releases its controller, model and handler on destroy.
 * Its Handler queues Runnables on the thread that created the activity.
 */
package com.ralvidor.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.ralvidor.AndroidCore;
import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;

/**
 * This is the base class for MVC pure view driven views.
 *
 */
public abstract class MyView extends FragmentActivity implements MyViewable {
	
	protected Controller m_Listener = null;
	
	protected Model m_Model;
	
	protected Handler m_Handler;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		m_Handler = new Handler();
		
		if (getIntent().hasExtra(AndroidCore.MVCSetup)) {
			// -1 is the fallback when the extra is not an int, and it is passed on to
			// finishMVCSetup unchanged.
			int mvc = getIntent().getIntExtra(AndroidCore.MVCSetup, -1);
			((AndroidCore)AndroidCore.getContext()).finishMVCSetup(mvc, this);
		}
	}
	
	@Override
	public void onResume(){
		super.onResume();
		((AndroidCore)AndroidCore.getContext()).setCurrentActivity(this);
	}
	
	@Override
	public void onDestroy(){
		if (m_Listener != null){
			m_Listener.destroy();
			m_Listener =null;
		}
		
		if (m_Model != null) {
			m_Model.destroy();
			m_Model = null;
		}
		
		m_Handler = null;
		super.onDestroy();
	}
	
	public DialogFragment showDialogFragment(int title, String message, String data) {
		DialogFactory factory = ((AndroidCore)AndroidCore.getContext()).getDialogFactory();
		DialogFragment newFragment = factory.newInstance(title, message, data);
	    newFragment.show(getSupportFragmentManager(), "dialog");	
	    return newFragment;
	}
	
	@Override
	public void setModel(Model model) {
		m_Model = model;
		m_Model.setListener(this);
	}
	
	@Override
	public void setListener(Controller listener) {
		m_Listener = listener;
	}

	@Override
	protected void onUserLeaveHint() {
		((AndroidCore)AndroidCore.getContext()).manageMinimizedOrPushedActivity();
	}
	
	public void postRunnable(Runnable runner){
		// m_Handler is null before onCreate and after onDestroy, so a call outside that window
		// throws NullPointerException.
		m_Handler.post(runner);
	}
}
