/*
 * Lets a view accept its model and controller, and receive model updates.
 */
package com.ralvidor.view;

import com.ralvidor.controller.Controller;
import com.ralvidor.listener.ModelListener;
import com.ralvidor.model.Model;

public interface MyViewable extends ModelListener {

	void setModel(Model model);

	void setListener(Controller listener);

}
