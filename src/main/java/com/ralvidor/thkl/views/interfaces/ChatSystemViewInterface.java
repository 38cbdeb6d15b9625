/*
 * Chat view callbacks that show an incoming message with its sender's name and reset the message
 * input field.
 */
package com.ralvidor.thkl.views.interfaces;

import com.ralvidor.listener.ModelListener;

public interface ChatSystemViewInterface extends ModelListener
{
    public abstract void incomingMessage(String name, String message);

    public abstract void resetEditText();
}
