package com.ralvidor.thkl.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.thkl.controller.ChatSystemController;
import com.ralvidor.thkl.model.ChatSystemModel;
import com.ralvidor.thkl.views.interfaces.ChatSystemViewInterface;
import com.ralvidor.view.MyComponent;

/**
 * Fragment that shows the chat log and input box; each message becomes a horizontal row of name
 * and text added to a table inside a scroll view.
 */
public class ChatSystemView extends MyComponent implements ChatSystemViewInterface {
	private static final String POST_NAME = ": ";
	
	// keep track of views for later
	private View m_View;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view to the
		// container itself.
		m_View = inflater.inflate(R.layout.chat_system, container, false);		
		
		// setup font
		Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/232MKM.TTF");
		
		// setup edit text
		((EditText)m_View.findViewById(R.id.chatEditText)).setTypeface(customFont);
		((EditText)m_View.findViewById(R.id.chatEditText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size));
		((EditText)m_View.findViewById(R.id.chatEditText)).setOnEditorActionListener((ChatSystemController) m_Listener);
		
		// custom chat message
		incomingMessage(AndroidCore.getContext().getString(R.string.thk_admin), AndroidCore.getContext().getString(R.string.chat_details));
		
		return m_View;		
	}
	
	@Override
	public void onDestroy() {
		// Dropping the reference lets the view tree be collected; a message still posted then
		// finds m_View null and is dropped.
		m_View = null;
		super.onDestroy();
	}

	@Override
	public void resetEditText() {
		((EditText)m_View.findViewById(R.id.chatEditText)).setText("");
	}

	@Override
	public void incomingMessage(final String name, final String msg) {
		// Messages may arrive off the UI thread, so building and adding views is posted to
		// m_Handler; only the UI thread may touch the view tree.
		m_Handler.post(new Runnable() {

			@Override
			public void run() {			
				// the fragment was destroyed while this waited
				if (m_View == null)
					return;
				
				// setup font
				Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/232MKM.TTF");
				float fontSize = getResources().getDimension(R.dimen.default_font_size);
				
				// create layout for incoming chat message
				LinearLayout linear = new LinearLayout(AndroidCore.getContext());
				
				// create text view for player name
				TextView nameTV = new TextView(AndroidCore.getContext());				
				nameTV.setText(name + POST_NAME);
				// The name color comes from the model per alias, so the same name keeps the same
				// color on every message.
				nameTV.setTextColor(((ChatSystemModel)m_Model).getAliasColor(name));
				nameTV.setTypeface(customFont);
				nameTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				linear.addView(nameTV);
				
				// create text view for player's message
				TextView msgTV = new TextView(AndroidCore.getContext());
				msgTV.setText(msg);
				msgTV.setTypeface(customFont);
				msgTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
				linear.addView(msgTV);
				
				// add new message to chat box
				((TableLayout)m_View.findViewById(R.id.chatIncomingMessagesLayout)).addView(linear);		
				
				// scroll to bottom of messages
				((ScrollView)m_View.findViewById(R.id.chatScrollView)).post(new Runnable() { 
			        // Scrolling is posted again so it runs after the new row has been laid out;
			        // scrolling at once would stop short of the row just added.
			        public void run() { 
			        	if (m_View != null)
			        		((ScrollView)m_View.findViewById(R.id.chatScrollView)).fullScroll(ScrollView.FOCUS_DOWN);
			        } 
			    });	
			}			
		});	
	}

}
