/*
 * Callbacks through which account creation reports problems to its view. Each invalid field or
 * unconfirmed agreement has its own method, one more shows an error carried by a
 * CreateAccountEvent, and the last shows a connect-to-server dialog.
 */
package com.ralvidor.thkl.views.interfaces;

import com.ralvidor.listener.ModelListener;
import com.ralvidor.thkl.net.events.CreateAccountEvent;

public interface CreateAccountViewInterface extends ModelListener
{
    public abstract void showUsernameError();

    public abstract void showPasswordError();

    public abstract void showConfirmPasswordError();

    public abstract void showConfirmEmailError();

    public abstract void showEmailError();

    public abstract void showEULAError();

    public abstract void showAgeConfirmError();

    public abstract void showErrorMessage(CreateAccountEvent event);

    public abstract void connectToServerDialog();

}
