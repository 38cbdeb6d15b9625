/*
 * Turns an XML message string into a title and body text. The constructor strips every tag but
 * four known ones, then a pull parser walks the result and, at each end tag, passes the tag name
 * and its latest text to assignValue. The body title goes to setTitle and message_body1 goes to
 * m_BodyMessage. Parse errors are only logged, so the body stays empty.
 */
package com.ralvidor.thkl.model;

import android.util.Log;

import com.ralvidor.thkl.utils.StringsUtility;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class GenericMessageModel extends AbstractMessageModel {
	private static final String TAG = "GenericMessageModel.java";
	/**
	 * Stays empty when no message_body1 tag is seen or when parsing fails.
	 */
	private String m_BodyMessage = "";
	
	private static final String BODY_MESSAGE = "message_body1";
	private static final String BODY_TITLE = "message_body_title";
	
	public GenericMessageModel(String message) {
		// Only the tags listed here are kept by StringsUtility; every other tag is stripped before
		// parsing, leaving its text.
		message = StringsUtility.strip_tags(message, BODY_MESSAGE+","+BODY_TITLE+","+"generic_message"+","+"title");
		try {
			parseMe(message);
		} catch (XmlPullParserException e) {
			Log.e(TAG, "PullParser error, either from factory or xpp variables in parseMe()");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "PullParser error due to xpp.next() call in parseMe()");
			e.printStackTrace();
		}
	}
	
	private void parseMe(String message) throws XmlPullParserException, IOException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
	    // With namespace awareness on, getName returns the local name without any prefix.
	    factory.setNamespaceAware(true);
	    
	    XmlPullParser xpp = factory.newPullParser();

	    xpp.setInput(new StringReader(message));

	    int eventType = xpp.getEventType();
	    String textHolder = "";
	    
	    while (eventType != XmlPullParser.END_DOCUMENT) {
	     switch(eventType) {
	     case XmlPullParser.START_DOCUMENT:
	         break;
	         
	     case XmlPullParser.START_TAG:
		         // Cleared here so an element opened after text elsewhere does not inherit that
		         // text.
		         textHolder = "";
		         break;
	     
	     case XmlPullParser.TEXT:
	    	// holds the value for the next end tag
	    	textHolder = xpp.getText();
	        break;
	         
	        // we are interested only at end tags!
	     case XmlPullParser.END_TAG:
	         // A tag with no text of its own receives an empty string.
	         assignValue(xpp.getName(), textHolder);
	         break;
	         
	     default:
	    	 Log.e(TAG, "Unknown pull parser event type: "+eventType);
	     }
	     eventType = xpp.next();
	    }
	    
	}

	private void assignValue(String tagName, String textHolder) {
		// Closing title and generic_message tags are ignored quietly. Any other unknown tag is
		// logged as a warning with its text, and all matches ignore case.
		if(!tagName.equalsIgnoreCase("title")) {
			if(tagName.equalsIgnoreCase(BODY_TITLE)) {
				setTitle(textHolder);
			} else if(tagName.equalsIgnoreCase(BODY_MESSAGE)) {
				m_BodyMessage = textHolder; 
			} else if(!tagName.equalsIgnoreCase("generic_message")) {
				Log.w(TAG, "Unknown tag name found: "+tagName+" with value: "+textHolder);
			}
		}
	}
	
	@Override
	protected void setupViewBuilder() {
		// Pairs this model with a GenericViewBuilder, which reads getBodyMessage to build the
		// view.
		setViewBuilder(new GenericViewBuilder(this));
	}

	public String getBodyMessage() {
		return m_BodyMessage;
	}

}
