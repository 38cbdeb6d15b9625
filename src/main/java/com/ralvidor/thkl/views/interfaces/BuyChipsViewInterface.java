/*
 * A model listener type for a buy-chips view that adds no methods of its own.
 */
package com.ralvidor.thkl.views.interfaces;

import com.ralvidor.listener.ModelListener;

public interface BuyChipsViewInterface extends ModelListener
{
}
