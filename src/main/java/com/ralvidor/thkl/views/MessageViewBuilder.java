package com.ralvidor.thkl.views;

import android.content.Context;
import android.view.View;

import com.ralvidor.thkl.model.AbstractMessageModel;

/**
 * A Message View Builder is used to build the specific view associated with a particular message.
 */

public abstract class MessageViewBuilder
{
	/**
	 * The message this builder renders; it can be replaced through setMessage so one builder
	 * serves several messages.
	 */
	private AbstractMessageModel m_Message;

	
	public MessageViewBuilder(AbstractMessageModel message)
	{
		m_Message = message;
	}
	
	public void setMessage(AbstractMessageModel message)
	{
		m_Message = message;
	}
	
	public AbstractMessageModel getMessage()
	{
		return m_Message;
	}
	
	/**
	 * Subclasses build a new view for the current message using the given context.
	 */
	abstract public View getView(Context context);
}
