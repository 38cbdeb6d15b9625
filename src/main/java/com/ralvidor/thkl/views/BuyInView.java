/*
 * Lets the player pick a buy-in amount for a reserved table seat while a countdown shows how long
 * the seat stays held. onCreate reads the table, the reservation time and the rebuy flag from the
 * intent extras into the BuyInModel and starts the countdown. onResume refreshes the bankroll, the
 * limits and the seek bar. onPause cancels the countdown, and the next onResume restarts it from
 * the stored deadline. The amount field and the seek bar are kept in step through the model's
 * string and progress conversions, and afterTextChanged clamps the typed amount and enables the
 * play button only at or above the minimum buy-in. Pressing back, the countdown running out and
 * the user leaving the app each send a leave-table event.
 */
package com.ralvidor.thkl.views;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.R;
import com.ralvidor.thkl.controller.BuyInController;
import com.ralvidor.thkl.model.BuyInModel;
import com.ralvidor.thkl.model.InGameTable;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.LeaveTableEvent;
import com.ralvidor.thkl.views.interfaces.BuyInViewInterface;
import com.ralvidor.view.MyView;

public class BuyInView extends MyView implements BuyInViewInterface, SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener, TextWatcher
{
	/**
	 * Null whenever no countdown is running; cancelTimer resets it to null, and onResume uses that
	 * to decide whether to start a new one.
	 */
	private CountDownTimer m_SeatReservedTimer = null;
	/**
	 * Deadline on the SystemClock.elapsedRealtime scale, which keeps counting while the activity
	 * is paused. Example: a 30000 ms reservation started at 1000000 gives 1030000; resuming at
	 * 1012000 restarts the countdown with 18000 ms.
	 */
	private long m_SeatReservedUntil = 0;
	private DialogFragment m_connectingDialog = null;
	/**
	 * Intent extra keys: the reservation length in milliseconds as a long, the serialized
	 * InGameTable, and the rebuy boolean.
	 */
	public final static String SEAT_RESERVATION_TIMER = "SEAT_RESERVATION_TIMER";
	public static final String INGAMETABLE = "TABLE";
	public static final String REBUY_IN_CHECK = "REBUY_IN_CHECK";
	/**
	 * Set by onUserLeaveHint after the table was left; read and cleared by onResume.
	 */
	private boolean m_LeaveTableDelay = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.buyin_dialog);

		// set the custom font & sizes
		final Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");
		((TextView)findViewById(R.id.buyInTitleTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInCurrentBankrollTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInBankrollSignTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInBankrollTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInGetInActionTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInAmountDollarSignTextView)).setTypeface(customFont);
		((EditText)findViewById(R.id.buyInAmountEditText)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInMinimumDollarSignTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInMinimumTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInMaximumDollarSignTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInMaximumTextView)).setTypeface(customFont);
		((Button)findViewById(R.id.buyInPlayButton)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyChipsTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInSeatReservedTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInSeatReservedTimerTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyInSeatRevervedSeconds)).setTypeface(customFont);

		// Dimensions come back in pixels, so every setTextSize call below uses COMPLEX_UNIT_PX to
		// avoid scaling them a second time.
		final float font_size_normal = getResources().getDimension(R.dimen.default_font_size);
		final float font_size_large = getResources().getDimension(R.dimen.font_size_large);
		final float font_size_small = getResources().getDimension(R.dimen.font_size_small);
		((TextView)findViewById(R.id.buyInTitleTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_normal);
		((TextView)findViewById(R.id.buyInCurrentBankrollTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_normal);
		((TextView)findViewById(R.id.buyInBankrollSignTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_large);
		((TextView)findViewById(R.id.buyInBankrollTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_large);
		((TextView)findViewById(R.id.buyInGetInActionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_normal);
		((TextView)findViewById(R.id.buyInAmountDollarSignTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_large);
		((EditText)findViewById(R.id.buyInAmountEditText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_normal);
		((TextView)findViewById(R.id.buyInMinimumDollarSignTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_normal);
		((TextView)findViewById(R.id.buyInMinimumTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_normal);
		((TextView)findViewById(R.id.buyInMaximumDollarSignTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_normal);
		((TextView)findViewById(R.id.buyInMaximumTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_normal);
		((Button)findViewById(R.id.buyInPlayButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_normal);
		((TextView)findViewById(R.id.buyChipsTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_normal);
		((TextView)findViewById(R.id.buyInSeatReservedTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_small);
		((TextView)findViewById(R.id.buyInSeatReservedTimerTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_small);
		((TextView)findViewById(R.id.buyInSeatRevervedSeconds)).setTextSize(TypedValue.COMPLEX_UNIT_PX, font_size_small);

		// a click listener to the play button
		((Button)findViewById(R.id.buyInPlayButton)).setOnClickListener((BuyInController) m_Listener);
		// The buy-chips area is a LinearLayout used as a button; its clicks go to the same
		// controller as the play button.
		final LinearLayout buyIn = (LinearLayout) findViewById(R.id.buyInBuyChipsButton);
		buyIn.setOnClickListener((BuyInController) m_Listener);
		((EditText)findViewById(R.id.buyInAmountEditText)).setOnEditorActionListener(this);
		((EditText)findViewById(R.id.buyInAmountEditText)).addTextChangedListener(this);
		((SeekBar)findViewById(R.id.buyInAmountSeekBar)).setOnSeekBarChangeListener(this);
		
		((BuyInModel)m_Model).setInGameTable((InGameTable)getIntent().getExtras().getSerializable(INGAMETABLE));

		// The timer value is in milliseconds and is the full reservation time; it is read again
		// each time onCreate runs, and onResume goes on with what is left of it.
		startCountDownTimer(getIntent().getExtras().getLong(SEAT_RESERVATION_TIMER));
		
		// Bundle.getBoolean returns false when the extra is absent, so a missing key means this is
		// not a rebuy.
		getModel().setRebuyFlag(getIntent().getExtras().getBoolean(REBUY_IN_CHECK));

		// keep the soft keyboard hidden
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	@Override
	public void onStart()
	{
		super.onStart();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		// m_LeaveTableDelay is set in onUserLeaveHint, after the table was left and the network
		// disconnected. Coming back then navigates to the main menu with clear-top flags instead of
		// showing the buy-in form again.
		if (m_LeaveTableDelay)
		{
			m_LeaveTableDelay = false;
			((AndroidCore) AndroidCore.getContext()).goTo(
			    RalvidorGame.MAIN_MENU,
			    new int[] {Intent.FLAG_ACTIVITY_CLEAR_TOP, Intent.FLAG_ACTIVITY_SINGLE_TOP});
		}
		else
		{
			// the seat timer was cancelled on pause
			if (m_SeatReservedTimer == null)
				startCountDownTimer(m_SeatReservedUntil - SystemClock.elapsedRealtime());
			
			((TextView)findViewById(R.id.buyInBankrollTextView)).setText(String.valueOf(PlayerData
			    .getInstance().getBankroll()));
			// set the EditText to be the max value
			((EditText)findViewById(R.id.buyInAmountEditText)).setText(String.valueOf(getModel()
			    .getMaximumBuyIn()));
			((TextView)findViewById(R.id.buyInMaximumTextView)).setText(String.valueOf(getModel()
			    .getMaximumBuyIn()));
			((TextView)findViewById(R.id.buyInMinimumTextView)).setText(String.valueOf(getModel()
			    .getMinimumBuyIn()));
			// setup the progress bar
			((SeekBar)findViewById(R.id.buyInAmountSeekBar)).setMax(getModel().getSeekBarStepsTotal());
			((SeekBar)findViewById(R.id.buyInAmountSeekBar)).setProgress(((SeekBar)findViewById(R.id.buyInAmountSeekBar))
			    .getMax());
			// Setting the amount text above has already run afterTextChanged, so the play button
			// state and text colour match the maximum amount before the shimmer starts.
			runAnimations();
		}
	}
	
	@Override
	public void onPause()
	{
		// Both the animation and the countdown are stopped here so neither touches views while the
		// activity is not visible.
		stopAnimations();
		// The seat timer is cancelled on pause; onResume starts it again for the time left.
		cancelTimer();

		// drop the reference to the connecting dialog
		super.onPause();
		if (m_connectingDialog != null)
		{
			m_connectingDialog = null;
		}
	}

	@Override
	public void onStop()
	{		
		super.onStop();
		if (m_connectingDialog != null)
		{
			m_connectingDialog = null;
		}
	}
	
	@Override
	public void onDestroy()
	{
		// cancelTimer does nothing if onPause already cancelled the countdown.
		cancelTimer();
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed()
	{
		// The leave event goes out first; the Runnable is posted to the current thread's looper,
		// so the game is marked as leaving the table and the activity finishes only after this
		// callback returns. The timer's onFinish also comes through here.
		NetworkManager.getInstance().send(LeaveTableEvent.createLeaveTableEvent());
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				((RalvidorGame)AndroidCore.getContext()).setLeavingTable(true);
				finish();
			}
		});
	}
	
	
	@Override
	protected void onUserLeaveHint()
	{
		// Flag is set before disconnecting so that, if the activity is resumed, onResume sends the
		// player to the main menu instead of a form for a seat they no longer hold.
		m_LeaveTableDelay = true;
		NetworkManager.getInstance().send(LeaveTableEvent.createLeaveTableEvent());
		NetworkManager.getInstance().disconnect();
	}

	public void startCountDownTimer(long reservedTime)
	{		
		// The deadline is stored so that a later onResume can compute the time left.
		m_SeatReservedUntil = SystemClock.elapsedRealtime() + reservedTime;
		// Ticks every 1000 ms; onTick casts to int before dividing, so whole seconds are shown,
		// for example 17999 ms shows as 17.
		m_SeatReservedTimer = new CountDownTimer(reservedTime, 1000) 
		{
		     public void onTick(long millisUntilFinished) 
		     {
		    	((TextView)findViewById(R.id.buyInSeatReservedTimerTextView)).setText(Integer.toString((int)millisUntilFinished / 1000));
		     }

		     // Expiry takes the same path as pressing back: send the leave event, then finish.
		     public void onFinish() 
		     {
		    	 //Seat reservation time has expired. Send the leave table event to the server
		    	 //and close this view
		    	 onBackPressed();
		     }
		};
		
		m_SeatReservedTimer.start();
	}
	
	/**
	 * Safe to call repeatedly; onPause and onDestroy both call it.
	 */
	public void cancelTimer()
	{
		//cancel the timer if it exists
		if(m_SeatReservedTimer != null)
		{
			m_SeatReservedTimer.cancel();
			m_SeatReservedTimer = null;
		}
	}

	/**
	 * When moving the seek bar by the user, update the amount field
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Only drags by the user write to the text field. setProgress calls from afterTextChanged
		// and onEditorAction also fire this callback, and without the check they would write the
		// text back and re-enter the watcher.
		if (fromUser)
		{
			((EditText)findViewById(R.id.buyInAmountEditText)).setText(getModel().getSeekBarProgressToString(progress));
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		// Nothing
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		// Nothing
	}
	
	/**
	 * m_Model is assumed to be a BuyInModel; every model access in this class goes through this
	 * cast.
	 */
	private BuyInModel getModel()
	{
		return ((BuyInModel)m_Model);
	}
	
	private void runAnimations()
	{
		// The shimmer image is shown only while the animation runs or repeats and is hidden with
		// GONE once it ends.
		Animation.AnimationListener animListener = new Animation.AnimationListener() 
		{
	        @Override
	        public void onAnimationStart(Animation animation) 
	        {
	        	findViewById(R.id.buyChipsShimmerImage).setVisibility(View.VISIBLE);	           
	        }

	        @Override
	        public void onAnimationRepeat(Animation animation) 
	        {
	        	findViewById(R.id.buyChipsShimmerImage).setVisibility(View.VISIBLE);
	        }

	        @Override
	        public void onAnimationEnd(Animation animation) 
	        {
	        	findViewById(R.id.buyChipsShimmerImage).setVisibility(View.GONE);
	        }

	    };

	    final Animation buyChipsAnim = AnimationUtils.loadAnimation(this, R.anim.shimmer_animation);
	    buyChipsAnim.setAnimationListener(animListener);
	    findViewById(R.id.buyChipsShimmerImage).startAnimation(buyChipsAnim);
	}
	
	private void stopAnimations()
	{
		findViewById(R.id.buyChipsShimmerImage).clearAnimation();
	}

	/**
	 * Returns false so the event is not consumed and the default editor-action handling still
	 * runs.
	 */
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
	{
		EditText amountEditText = (EditText)v;
		
		// the amount field was confirmed with "Done"
		if ((v == findViewById(R.id.buyInAmountEditText)) && (actionId == EditorInfo.IME_ACTION_DONE)) 
		{
			// Only on Done is an amount below the minimum raised to the minimum; while typing,
			// afterTextChanged just marks it red and disables play.
			if(Long.parseLong(amountEditText.getText().toString()) < getModel().getMinimumBuyIn())
			{
				// set the EditText to be the min value
				amountEditText.setText(String.valueOf(getModel().getMinimumBuyIn()));
			}
			
			((SeekBar)findViewById(R.id.buyInAmountSeekBar)).setProgress(getModel().getStringToSeekBarProgress(amountEditText.getText().toString()));
		}
		
		return false;
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		// Nothing
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) 
	{
		// Nothing
	}

	public void afterTextChanged(Editable s) 
	{
		EditText amountEditText = (EditText)findViewById(R.id.buyInAmountEditText);
		
		// do not allow buy in amount larger than max possible
		String amountEditTextString = amountEditText.getText().toString();
		
		// Replacing an empty field with "0" runs afterTextChanged again through the watcher, where
		// the below-minimum branch handles it; the early return stops this outer call from working
		// on stale text.
		if(amountEditTextString.length() <= 0 || amountEditTextString == "0")
		{
			// reset an empty field to 0
			amountEditText.setText("0");
			amountEditText.setTextColor(Color.RED);
			enablePlayButton(false);
			return;
		}
		else if(Long.parseLong(amountEditTextString) > getModel().getMaximumBuyIn())
		{
			// set the EditText to be the max value
			amountEditText.setText(String.valueOf(getModel().getMaximumBuyIn()));
		}		
			
		// set disable a play button and mark the field if buy in bellow min buy in 
		if(Long.parseLong(amountEditText.getText().toString()) < getModel().getMinimumBuyIn())
		{				
			// Out-of-range amounts stay in the field for editing, but the play button is disabled
			// so they cannot be submitted.
			enablePlayButton(false);
			amountEditText.setTextColor(Color.RED);
		}
		else
		{
			enablePlayButton(true);
			amountEditText.setTextColor(Color.WHITE);
		}
		
		// remove leading zeros (for example a user pressed 0)
		while(amountEditTextString.length() > 1 && amountEditTextString.charAt(0) == '0')
		{
			// Each setText re-enters afterTextChanged, so one leading zero is removed per pass,
			// for example "007" becomes "07" and then "7".
			amountEditText.setText(amountEditTextString.substring(1));
			amountEditTextString = amountEditText.getText().toString();
		}

		// set the progress bar progress
		((SeekBar)findViewById(R.id.buyInAmountSeekBar)).setProgress(getModel().getStringToSeekBarProgress(amountEditText.getText().toString()));		
	}
	
	/**
	 * Sets the play button state: true enables it at full alpha, false disables it at half alpha
	 */
	private void enablePlayButton(boolean enable)
	{
		// Sets the play button's look with a zero-duration AlphaAnimation kept by fill-after, at
		// 1.0 when enabled and 0.5 when disabled, alongside setEnabled.
		AlphaAnimation alpha;
		
		if(enable)
		{
		    alpha = new AlphaAnimation(1F, 1F); // fully visible
		}
		else
		{
			alpha = new AlphaAnimation(0.5F, 0.5F); // half transparent
		}
		
	    alpha.setDuration(0); // apply immediately
	    alpha.setFillAfter(true); // Tell it to persist after the animation ends
	  
	    ((Button)findViewById(R.id.buyInPlayButton)).startAnimation(alpha);
	    ((Button)findViewById(R.id.buyInPlayButton)).setEnabled(enable);
	}
}
