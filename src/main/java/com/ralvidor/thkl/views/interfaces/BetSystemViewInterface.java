/*
 * Callbacks a betting view implements so that it can refresh its action text, show or hide the
 * raise bar, and update the raise slider and input field.
 */
package com.ralvidor.thkl.views.interfaces;

import com.ralvidor.listener.ModelListener;

public interface BetSystemViewInterface extends ModelListener
{
    public abstract void updateActionText();

    public abstract void showRaiseBar(boolean enable);

    public abstract void updateRaiseSeekBarProgress();

    public abstract void updateRaiseEditText();
}
