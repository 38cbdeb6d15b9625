/*
 * Holds a single scrolling flag, false until set; destroying it releases nothing.
 */
package com.ralvidor.thkl.model;

import com.ralvidor.model.Model;

public class AboutModel extends Model {
	
	private boolean m_Scrolling = false;
	
	public void setScrolling(boolean aScrolling) {
		m_Scrolling = aScrolling;
	}
	
	public boolean isScrolling() {
		return m_Scrolling;
	}

	@Override
	public void onDestroy() {}
	
	
	
}
