package com.ralvidor.thkl.model;

import android.util.Log;

import com.ralvidor.thkl.views.LotteryViewBuilder;

import java.io.IOException;
import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Lottery message built from server XML. Each recognised end tag fills one field, and fields with
 * no matching tag stay "".
 */
public class LotteryMessageModel extends AbstractMessageModel {
	
	/**
	 * TAG to use for logging messages
	 */
	public static final String TAG = "LotteryMessageModel.java";
	
	/**
	 * XML tag names of the message parts
	 */
	private static final String BODY_TITLE = "message_body_title";
	private static final String DAILY_WINNING = "message_dailywinnings";
	private static final String BODY_LINE_1 = "message_body1";
	private static final String GRAND_PRIZE = "message_grandprize";
	private static final String BODY_LINE_2 = "message_body2";
	
	private static final String FOOTER_TITLE = "message_footer_title";
	private static final String FOOTER = "message_footer";
	
	private static final String DAILY_PRIZE_AMOUNT = "daily_prize";
	private static final String GRAND_PRIZE_AMOUNT = "grand_prize";
	
	/**
	 * Delimiter around placeholder names in the message text
	 */
	private static final String REPLACEMENT_DELIMITER = "::";
	
	private String m_BodyTitle = "";
	private String m_DailyWinnings = "";
	private String m_BodyLine1 = "";
	private String m_GrandPrize = "";
	private String m_BodyLine2 = "";
	
	private String m_FooterTitle = "";
	private String m_Footer = "";
	
	/**
	 * Parse errors are logged and swallowed, so the model keeps whatever fields were assigned
	 * before the failure.
	 */
	public LotteryMessageModel( String message ) {
		super();
		
		try {
			parseMe( message );
		} catch (XmlPullParserException e) {
			Log.e(TAG, "PullParser error, either from factory or xpp variables in parseMe()");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e(TAG, "PullParser error due to xpp.next() call in parseMe()");
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Must instantiate the desired view builder in order to produce
	 * the desired system level view for the Lottery
	 */
	@Override
	protected void setupViewBuilder() {
		setViewBuilder( new LotteryViewBuilder( this ) );
	}
	
	/**
	 * Helper method to parse the server text data for binding into the XML View
	 * @param message AbstractMessageModel data coming from the server
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	private void parseMe( String message ) throws XmlPullParserException, IOException {
		
		// These are to parse strings into xml, and read them back out
		XmlPullParserFactory factory = null;
		XmlPullParser xpp = null;
		
		String textHolder = "";
		
		try {
			// NOTE: Even though the server should respond with xml, it may not always do so
			// So we should still have the exception catch for the transformation error
			factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			xpp = factory.newPullParser();
			
			xpp.setInput( new StringReader( message ) );
			
			int eventType = xpp.getEventType();
			
			while( eventType != XmlPullParser.END_DOCUMENT ) {
				
				switch( eventType ) {
				case XmlPullParser.START_DOCUMENT:
					break; 
				case XmlPullParser.START_TAG:
					// Reset on each start tag, so an empty element such as <message_footer/> gets
					// "" rather than the previous element's text.
					textHolder = "";
					break;
					
				case XmlPullParser.TEXT:
					textHolder = xpp.getText();
					break;
					
				case XmlPullParser.END_TAG:
					// An enclosing element's end tag receives the last text seen since its last
					// child's start tag.
					assignValue( xpp.getName(), textHolder );
					break;
				default:
					Log.e(TAG, "Unknown pull parser event type: " + eventType);
				}				
					
				eventType = xpp.next();
				
			}
			
		} catch (XmlPullParserException e) {
			// Rethrown so the constructor is the single place that logs parse failures.
			throw e; // rethrown up the chain
		} catch (IOException e) {
			throw e; // rethrown up the chain
		} 
		
	}
	
	/**
	 * Helper method to do the assignment for the String parser ops
	 * @param tagName the xml tag name to be preprocessed
	 * @param textHolder the xml text value of the given tag
	 */
	private void assignValue( final String tagName, final String textHolder ) {
		// These assignments below map the xml text to correct tag based on output desired
		
		if( tagName.equalsIgnoreCase( "title" ) )
			this.setTitle( textHolder );
		else if( tagName.equalsIgnoreCase( BODY_TITLE ) )
			m_BodyTitle = textHolder;
		else if( tagName.equalsIgnoreCase( DAILY_WINNING ) )
			m_DailyWinnings = textHolder;
		else if( tagName.equalsIgnoreCase( BODY_LINE_1 ) )
			m_BodyLine1 = textHolder;
		else if( tagName.equalsIgnoreCase( GRAND_PRIZE ) )
			m_GrandPrize = textHolder;
		else if( tagName.equalsIgnoreCase( BODY_LINE_2 ) )
			m_BodyLine2 = textHolder;
		else if( tagName.equalsIgnoreCase( FOOTER_TITLE ) )
			m_FooterTitle = textHolder;
		else if( tagName.equalsIgnoreCase( FOOTER ) )
			m_Footer = textHolder;
		
		else if( tagName.equalsIgnoreCase( DAILY_PRIZE_AMOUNT ) ) {
			// Fills a placeholder in text already read. For example, "Win ::daily_prize:: today"
			// with <daily_prize>500</daily_prize> gives "Win 500 today". The amount tag must come
			// after message_dailywinnings, and the placeholder must match the tag's case as
			// written.
			m_DailyWinnings = m_DailyWinnings.replace(
					REPLACEMENT_DELIMITER + tagName +  REPLACEMENT_DELIMITER, textHolder );
		} else if( tagName.equalsIgnoreCase( GRAND_PRIZE_AMOUNT ) ) {
			m_GrandPrize = m_GrandPrize.replace(
					REPLACEMENT_DELIMITER + tagName +  REPLACEMENT_DELIMITER, textHolder );
		}
		else if( tagName.equalsIgnoreCase( "generic_message" ) ) {
			// do nothing
		}
		else {
			Log.w(TAG, "Unknown tag name found: " + tagName + " with value: " + textHolder );
		}
			
	}
	
	public String getBodyTitle() {
		return m_BodyTitle;
	}

	public String getDailyWinning() {
		return m_DailyWinnings;
	}
	
	public String getBodyFirstLine() {
		return m_BodyLine1;
	}
	
	public String getGrandPrize() {
		return m_GrandPrize;
	}
	public String getBodySecondLine() {
		return m_BodyLine2;
	}
	
	public String getFooterTitle() {
		return m_FooterTitle;
	}
	public String getFooterMessage() {
		return m_Footer;
	}
	
	
	

}
