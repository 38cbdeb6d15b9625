/*
 * Lets a buy-in view start a countdown given in milliseconds, or cancel it.
 */
package com.ralvidor.thkl.views.interfaces;

import com.ralvidor.listener.ModelListener;

public interface BuyInViewInterface extends ModelListener
{

    public abstract void startCountDownTimer(long milliSeconds);

    public abstract void cancelTimer();

}
