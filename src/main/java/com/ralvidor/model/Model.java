package com.ralvidor.model;

import com.ralvidor.listener.ModelListener;

/**
 * Abstract model implementation, based off the Model-View-Controller pattern.
 * The Model is responsible for the application's data and application logic.
 * This base class handles destruction and listener clearing only.
 *
 */
public abstract class Model {
    protected ModelListener m_Listener;

    /**
     * Constructor for the Model class. Generally it is only called
     * through subclasses that provide more specific implementations.
     */
    public Model() {
        // No listener until setListener is called; callers must allow for null.
        m_Listener = null;
    }

    /**
     * Sets the current auxiliary listener for this Model. There is typically
     * one Model per application, however in the event of there being more
     * than one Model the listener can change.
     * @param l The listener to notify about state changes.
     */
    public void setListener(ModelListener l) {
        m_Listener = l;
    }

    /**
     * Initiates the destruction of the model subchain.
     * First Model-specific actions are taken in onDestroy, which is then
     * followed by the clearing of the ModelListener reference.
     */
    public void destroy() {
        // Runs before the listener is cleared so subclass cleanup can still notify it.
        onDestroy();
        m_Listener = null;
    }

    /**
     * Called to initiate the dismantling of the Model and its dependants.
     */
    abstract public void onDestroy();
}
