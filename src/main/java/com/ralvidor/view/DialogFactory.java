package com.ralvidor.view;

import android.support.v4.app.DialogFragment;

/**
 * You get a dialog from a DialogFactory!
 */
public abstract class DialogFactory extends DialogFragment {

	/**
	 * Called on an existing instance to create a fresh dialog; title is an int while message and
	 * data are strings.
	 */
	public abstract DialogFactory newInstance(int title, String message, String data);
	
}
