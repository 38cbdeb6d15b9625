/*
 * Builds the message screen from the model that MyView holds in m_Model, cast to
 * AbstractMessageModel, so any other model type fails in onCreate. The title and dismiss texts
 * share one font loaded from assets and a size read once.
 */
package com.ralvidor.thkl.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.thkl.model.AbstractMessageModel;
import com.ralvidor.view.MyView;

/**
 * Shows a server message: the model's title, and the view its builder makes (a message with no
 * builder shows no body). Touching the dismiss line closes it.
 */
public class THKLiveMessageView extends MyView implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.thklive_message);

		Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");
		// getDimension returns pixels already scaled for the screen, so both texts set it with
		// COMPLEX_UNIT_PX to avoid a second scaling.
		float fontSize = getResources().getDimension(R.dimen.default_font_size);
		AbstractMessageModel message = (AbstractMessageModel) m_Model;

		TextView title = (TextView) findViewById(R.id.messageTitleTextView);
		title.setTypeface(customFont);
		title.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		title.setText(message.getTitle());

		// The builder makes the body view with this activity as its context, and the view is added
		// into the layout's container below the title.
		MessageViewBuilder builder = message.getViewBuilder();
		if (builder != null)
		{
			((ViewGroup) findViewById(R.id.messageContainer)).addView(builder.getView(this));
		}

		TextView dismiss = (TextView) findViewById(R.id.messageDismissTextView);
		dismiss.setTypeface(customFont);
		dismiss.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		dismiss.setOnClickListener(this);
	}

	/**
	 * Only the dismiss text registers this listener, so any click here is a dismiss and ends the
	 * activity.
	 */
	public void onClick(View v)
	{
		finish();
	}
}
