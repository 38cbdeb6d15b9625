package com.ralvidor.controller;

import com.ralvidor.model.Model;
import com.ralvidor.view.MyViewable;

/**
 * Abstract controller, based off the Model-View-Controller pattern.
 * The controller mediates between the view and the model.
 * This base implementation only ensures the view has a reference to itself.
 * Subclasses will need to implement onDestroy to facilitate
 * proper cleanup.
 *
 */
public abstract class Controller{

    protected Model m_Model;
    protected MyViewable m_View;

    /**
     * Constructor for the Controller class. Generally it is only called
     * through subclasses that provide more specific implementations.
     * @param m The Model responsible for the application's data and
     * application-specific logic
     * @param v The View responsible for the application's graphical user interface
     */
    public Controller(Model m, MyViewable v){
        m_Model = m;
        m_View = v;
        // Registering with the view happens inside the constructor, so a subclass's own fields are
        // not yet set when the view first holds this reference.
        m_View.setListener(this);
    }


    /**
     * Initiates the destruction of the controller subchain.
     * First Controller-specific actions are taken in onDestroy, which is then
     * followed by the clearing of the View and Model references.
     */
    public void destroy(){
        // Runs before the references are cleared so subclasses can still reach the model and view
        // during their cleanup.
        onDestroy();
        m_View = null;
        m_Model = null;
    }

    /**
     * Called to initiate the dismantling of the controller and its dependants.
     */
    abstract public void onDestroy();
}
