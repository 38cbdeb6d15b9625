/*
 * Builds a linked model, view and controller once, at construction. The no-argument constructor
 * creates the model, then the view from it, then the controller from both. The other takes a ready
 * view, creates the model and hands it to the view before creating the controller.
 */
package com.ralvidor.mvc;

import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.view.MyViewable;

public abstract class MVCFactory {
    private Model m_Model;
    private MyViewable m_View;
    private Controller m_Controller;

    public MVCFactory() {
        m_Model = createModel();
        m_View = createView(m_Model);
        m_Controller = createController(m_Model, m_View);
    }

    public MVCFactory(MyViewable view) {
        m_View = view;
        m_Model = createModel();
        m_View.setModel(m_Model);
        m_Controller= createController(m_Model, m_View);
    }

    public Model getModel() {
        return m_Model;
    }

    public MyViewable getView() {
        return m_View;
    }

    public Controller getController() {
        return m_Controller;
    }

    /**
     * Returns null unless overridden, and the no-argument constructor passes that result straight
     * to createController.
     */
    public MyViewable createView(Model model) {
        return null;
    }

    public abstract Controller createController(Model model, MyViewable view);

    public abstract Model createModel();
}
