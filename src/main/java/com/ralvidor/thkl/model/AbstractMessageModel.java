package com.ralvidor.thkl.model;

import com.ralvidor.model.Model;
import com.ralvidor.thkl.views.MessageViewBuilder;

public abstract class AbstractMessageModel extends Model {

	protected static final String GENERIC_MESSAGE = "generic_message";
	protected static final String TITLE = "title";
	
	/**
	 * The view builder handles retrieving text for the view. it should be 
	 * setup in name value pairs so the setText/render methods of messageview
	 * can handle modifying the view appropriately.
	 */
	private MessageViewBuilder m_ViewBuilder;
	
	/**
	 * The title for the message to be presented to the user when the view is
	 * displayed.
	 */
	private String m_Title = "";
	
	/**
	 * Runs the subclass hook before the subclass constructor body, so subclass fields are not yet
	 * initialised inside setupViewBuilder.
	 */
	public AbstractMessageModel() {
		setupViewBuilder();
	}
	
	protected abstract void setupViewBuilder();
	
	@Override
	public void onDestroy() {}

	public MessageViewBuilder getViewBuilder() {
		return m_ViewBuilder;
	}

	/**
	 * @param aViewBuilder the viewBuilder to set
	 */
	protected void setViewBuilder(MessageViewBuilder aViewBuilder) {
		m_ViewBuilder = aViewBuilder;
	}

	protected void setTitle(String aTitle) {
		m_Title = aTitle;
	}
	
	/**
	 * @return the m_Title
	 */
	public String getTitle() {
		return m_Title;
	}
}
