/*
 * Loading view callbacks that refresh the total number of steps and the count done so far.
 */
package com.ralvidor.thkl.views.interfaces;

import com.ralvidor.listener.ModelListener;

public interface LoadingViewInterface extends ModelListener
{
    public abstract void updateStepTotal();
    
    public abstract void updateStepCount();
}
