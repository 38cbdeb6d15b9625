/*
 * Declares a single callback, focusNext, for implementers to advance focus.
 */
package com.ralvidor.net.ui;

public interface NetDialogFocusManager 
{
	public void focusNext();
}
