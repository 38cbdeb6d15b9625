/*
 * Builds the view for a GenericMessageModel: a centered vertical TableLayout holding one centered
 * white TextView with the model's body message.
 */
package com.ralvidor.thkl.model;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.thkl.views.MessageViewBuilder;

public class GenericViewBuilder extends MessageViewBuilder {

	public GenericViewBuilder(AbstractMessageModel message) {
		super(message);
	}

	@Override
	public View getView(Context context) {

		TableLayout container = new TableLayout(context);
		// FILL_PARENT width with WRAP_CONTENT height, so the table spans its parent and grows only
		// as tall as the text.
		container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		container.setGravity(Gravity.CENTER);
		container.addView(getBodyMessage(context));
		return container;
	}
	
	private TextView getTextView(Context context, String text) {
		TextView textView = new TextView(context);
		textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		return textView;
	}

	private TextView getBodyMessage(Context context) {
		TextView bodyMessageView = getTextView(context, getMessage().getBodyMessage());
		bodyMessageView.setTextColor(context.getResources().getColor(R.color.white));
		
		return bodyMessageView;
	}
	
	@Override
	public GenericMessageModel getMessage() {
		// Narrows the stored message; building this with any other AbstractMessageModel makes this
		// cast throw ClassCastException when getMessage is called.
		return (GenericMessageModel)super.getMessage();
	}
}
