/*
 * Main menu view callback with a single method to refresh its extras.
 */
package com.ralvidor.thkl.views.interfaces;

import com.ralvidor.listener.ModelListener;

public interface MainMenuViewInterface extends ModelListener
{
    public abstract void updateExtras();
}
