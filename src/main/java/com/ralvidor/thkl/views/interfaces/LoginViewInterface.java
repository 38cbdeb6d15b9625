/*
 * Login view callbacks that refresh the username and password fields, flag either one as invalid,
 * show an error from a LogInEvent, or show a connect-to-server dialog.
 */
package com.ralvidor.thkl.views.interfaces;

import com.ralvidor.listener.ModelListener;
import com.ralvidor.thkl.net.events.LogInEvent;

public interface LoginViewInterface extends ModelListener
{
    public abstract void updateUsername();

    public abstract void updatePassword();

    public abstract void showUsernameError();

    public abstract void showPasswordError();

    public abstract void showErrorMessage(LogInEvent event);

    public abstract void connectToServerDialog();
}
