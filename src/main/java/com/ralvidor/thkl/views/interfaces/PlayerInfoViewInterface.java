/*
 * Player info view callback with a single method to refresh the shown bankroll.
 */
package com.ralvidor.thkl.views.interfaces;

import com.ralvidor.listener.ModelListener;

public interface PlayerInfoViewInterface extends ModelListener
{
    public abstract void updateBankroll();

}
