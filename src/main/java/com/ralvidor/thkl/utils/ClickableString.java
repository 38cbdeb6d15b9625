package com.ralvidor.thkl.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A ClickableSpan that carries its own text. The span object itself is attached to m_Content, so
 * taps inside the clickable range of getForTextView() reach m_Listener.
 */
public class ClickableString extends ClickableSpan
{
	// region: Members
	private SpannableString 		m_Content;
	private View.OnClickListener 	m_Listener;
	// endregion
	
	// region: Constructor / initializer
	public ClickableString( String content )
	{
		m_Content = new SpannableString( content );
		
	}// end ClickableStringConstructor()
	
	/**
	 * This form makes the whole text clickable at once. The one-argument form attaches no span
	 * until a setClickableRegion call.
	 */
	public ClickableString( String content, View.OnClickListener listener )
	{
		m_Listener	= listener;
		m_Content	= new SpannableString( content );
		setClickableRegion();
	}
	// endregion
	
	// region: Overriden methods
	@Override
	public void onClick(View widget) 
	{
		m_Listener.onClick( widget );
		
	}
	// endregion
	
	// region: Listener initializer
	public void setOnClickListener( View.OnClickListener listener )
	{
		m_Listener = listener;
	
	}// setOnClickListener()
	// endregion
	
	// region: Apply clickable region
	public void setClickableRegion( int start, int length )
	{
		// getSpanStart returns -1 while this span is not attached. Dropping the old range first
		// keeps exactly one clickable range.
		if ( m_Content.getSpanStart( this ) != -1 )
			m_Content.removeSpan( this );
		
		// The end is exclusive: start 4, length 3 covers characters 4 to 6. With
		// EXCLUSIVE_INCLUSIVE, text inserted at the end joins the span.
		m_Content.setSpan( this, start, start + length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE );
			
	}// end setClickableRegion()
	
	public void setClickableRegion()
	{
		setClickableRegion( 0, m_Content.length() );
	}
	
	public void setClickableRegion( String target )
	{
		String rawContent = m_Content.toString();
		// Only the first occurrence becomes clickable. If target is absent, any earlier region
		// stays as it was.
		if ( rawContent.contains( target ) )
		{
			int start = rawContent.indexOf( target );
			int length = target.length();
			setClickableRegion( start, length );
		}
	}
	// endregion
	
	// region: Getters
	public SpannableString getForTextView()
	{
		return m_Content;
		
	}// end getForTextView()
	// endregion

}// end class ClickableString
