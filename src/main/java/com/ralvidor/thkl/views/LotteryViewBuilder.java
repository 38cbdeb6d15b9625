/*
 * Builds the lottery message as one vertical, centered table of seven text rows read from a
 * LotteryMessageModel: body title, daily winning, first body line, grand prize, second body line,
 * footer title and footer message, in that order. Each row comes from getTextView with the shared
 * custom font and default size, then gets its own color. The two title rows also get a black
 * background.
 */
package com.ralvidor.thkl.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.thkl.model.AbstractMessageModel;
import com.ralvidor.thkl.model.LotteryMessageModel;

public class LotteryViewBuilder extends MessageViewBuilder {
	public LotteryViewBuilder(AbstractMessageModel messageModel) {
		super(messageModel);
	}
	
	@Override
	public View getView(Context context) {
		TableLayout table = new TableLayout(context);
		table.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		
		table.setOrientation(TableLayout.VERTICAL);
		table.setGravity(Gravity.CENTER);
		
		// The order of these addView calls is the order in which the rows appear, top to bottom.
		table.addView(getBodyTitle(context));
		table.addView(getWinnings(context));
		table.addView(getBodyFirstLine(context));
		table.addView(getGrandPrize(context));
		table.addView(getBodySecondLine(context));
		table.addView(getFooterTitle(context));
		table.addView(getFooterMessage(context));
		
		return table;
	}
	
	/**
	 * Loads the font from the app context's assets on every call, so one getView loads it seven
	 * times; the size is set in pixels because getDimension already returns pixels.
	 */
	private TextView getTextView(Context context, final String text) {
		Typeface customFont = Typeface.createFromAsset(AndroidCore.getContext().getAssets(), "fonts/232MKM.TTF");
		final TextView textView = new TextView(context);
		textView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		textView.setGravity(Gravity.CENTER);
		textView.setText(text);
		textView.setTypeface(customFont);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getResources().getDimension(R.dimen.default_font_size));
		
		return textView;
	}
	
	private TextView getBodyTitle(Context context) {
		final TextView textView = getTextView(context, getMessage().getBodyTitle());
		// Title rows get a black band; getFooterTitle gives the footer title the same style.
		textView.setBackgroundResource(R.color.black);
		textView.setTextColor(context.getResources().getColor(R.color.white));
		
		return textView;
	}
	
	private TextView getWinnings(Context context) {
		final TextView textView = getTextView(context, getMessage().getDailyWinning());
		// Winnings in green, grand prize in yellow and footer message in red stand apart from the
		// white body lines.
		textView.setTextColor(context.getResources().getColor(R.color.lawnGreen));
		
		return textView;
	}
	
	private TextView getBodyFirstLine(Context context) {
		final TextView textView = getTextView(context, getMessage().getBodyFirstLine());
		textView.setTextColor(context.getResources().getColor(R.color.white));
		
		return textView;
	}
	
	private TextView getGrandPrize(Context context) {
		final TextView textView = getTextView(context, getMessage().getGrandPrize());
		textView.setTextColor(context.getResources().getColor(R.color.yellow));
		
		return textView;
	}
	
	private TextView getBodySecondLine(Context context) {
		final TextView textView = getTextView(context, getMessage().getBodySecondLine());
		textView.setTextColor(context.getResources().getColor(R.color.white));
		
		return textView;
	}
	
	private TextView getFooterTitle(Context context) {
		final TextView textView = getTextView(context, getMessage().getFooterTitle());
		textView.setBackgroundResource(R.color.black);
		textView.setTextColor(context.getResources().getColor(R.color.white));
		
		return textView;
	}
	
	private TextView getFooterMessage(Context context) {
		final TextView textView = getTextView(context, getMessage().getFooterMessage());		
		textView.setTextColor(context.getResources().getColor(R.color.red));
		
		return textView;
	}
	
	/**
	 * Narrows the stored message to LotteryMessageModel; a builder made with another model type
	 * throws ClassCastException on the first call.
	 */
	@Override
	public LotteryMessageModel getMessage() {
		return (LotteryMessageModel)super.getMessage();
	}
}
