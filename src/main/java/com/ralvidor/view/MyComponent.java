package com.ralvidor.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;

/**
 * This is the base class for MVC component based views.
 *
 */
public abstract class MyComponent extends Fragment implements MyViewable {
	
	/** The model that we listen to when /if the model will update */
	protected Model m_Model;
	protected Controller m_Listener = null;
	
	protected Handler m_Handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here so it binds to the main thread's looper; it is null before onCreate and
		// after onDestroy.
		m_Handler = new Handler();
	}
	
	@Override
	public void onDestroy(){
		// Listener is destroyed before the model; both are nulled so a repeat call does nothing.
		if (m_Listener != null){
			m_Listener.destroy();
			m_Listener = null;
		}
		if (m_Model != null) {
			m_Model.destroy();
			m_Model = null;
		}
		
		m_Handler = null;
		super.onDestroy();
	}
	
	public void setModel(Model model) {
		this.m_Model = model;
		// Registers this fragment for model updates; a null model throws here.
		m_Model.setListener(this);
	}
	
	public void setListener(Controller listener) {
		m_Listener = listener;
	}
	
}
