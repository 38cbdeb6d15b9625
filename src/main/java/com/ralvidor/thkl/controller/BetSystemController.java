/*
 * Turns input on the betting panel into calls on BetSystemModel: button clicks, focus on buttons,
 * the raise text field and the raise seek bar. Confirm, fold, call, bet-pot and all-in clicks, and
 * clicks on views not listed, all go on to ensurePlayerIsActive and then actionTaken. The raise
 * amount reaches the model in two ways. onRaiseEditTextChanged runs when the field loses focus or
 * the Done key is pressed. onRaiseSeekBarChanged runs only for drags made by the user.
 */
package com.ralvidor.thkl.controller;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.BetSystemModel;
import com.ralvidor.thkl.views.BetSystemView;
import com.ralvidor.view.MyViewable;

public class BetSystemController extends Controller implements View.OnFocusChangeListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, TextView.OnEditorActionListener
{
	// ========================================================
	// Constructors
	// ========================================================
	
	public BetSystemController(Model model, MyViewable view) 
	{
		super(model, view);
	}

	// ========================================================
	// AOverridables
	// ========================================================
	
	@Override
	public void onDestroy() 
	{
	}
	
	// ========================================================
	// Methods
	// ========================================================
	
	@Override
	public void onClick(View view) 
	{
		switch(view.getId())
		{
			case R.id.betSystemConfirmRaiseButton:
				getModel().clickedConfirmRaiseButton();
				break;
				
			case R.id.betSystemCancelRaiseButton:
				getModel().clickedCancelRaiseButton();
				// Returning here skips the shared ensurePlayerIsActive and actionTaken calls at
				// the end. Opening or cancelling the raise entry is therefore not reported as an
				// action taken.
				return;
				
			case R.id.betSystemRaiseButton:
				getModel().clickedRaiseButton();
				return;
				
			case R.id.betSystemFoldButton:
				getModel().clickedFoldButton();
				break;
				
			case R.id.betSystemCallButton:
				getModel().clickedCallButton();
				break;
				
			case R.id.betSystemBetPotButton:
				getModel().clickedBetPotButton();
				break;
				
			case R.id.betSystemAllInButton:
				getModel().clickedAllInButton();
				break;				
		}
		
		// Reached after confirm, fold, call, bet-pot and all-in, and also for any view id the
		// switch does not list.
		getModel().ensurePlayerIsActive();
		getModel().actionTaken();
	}

	@Override
	public void onFocusChange(View view, boolean gainedFocus) 
	{
		if(gainedFocus)
		{
			switch(view.getId())
			{
				case R.id.betSystemFoldButton:
					getModel().focusedFoldButton();
					break;
				
				case R.id.betSystemCallButton:
					getModel().focusedCallButton();
					break;
					
				case R.id.betSystemRaiseButton:
					getModel().focusedRaiseButton();
					break;
					
				case R.id.betSystemBetPotButton:
					getModel().focusedBetPotButton();
					break;
					
				case R.id.betSystemAllInButton:
					getModel().focusedAllInButton();
					break;				
			}
			
			// Runs whenever any view gains focus, including ids with no case above.
			getModel().ensurePlayerIsActive();
		}
		else
		{
			switch(view.getId())
			{
				// Apply the raise amount when the field loses focus
				case R.id.betSystemRaiseEditText:
					// An empty field counts as zero. Other text goes through Long.valueOf, which
					// throws NumberFormatException for non-digit text or a value outside the long
					// range.
					if(((EditText)view).getText().toString().equals(""))
						getModel().onRaiseEditTextChanged(0L);
					else
						getModel().onRaiseEditTextChanged(Long.valueOf(((EditText)view).getText().toString()));
					break;
			}
		}
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionID, KeyEvent event) 
	{
		// Only the Done action on the raise field applies the amount. It uses the same
		// empty-means-zero rule as losing focus.
		if(view.getId() == R.id.betSystemRaiseEditText && actionID == EditorInfo.IME_ACTION_DONE)
		{
			if(view.getText().toString().equals(""))
				getModel().onRaiseEditTextChanged(0L);
			else
				getModel().onRaiseEditTextChanged(Long.valueOf(view.getText().toString()));
		}
		
		// Returning false leaves the editor action unconsumed, so the default handling still runs
		// after the amount is applied.
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
	{
		// Changes that did not come from the user are ignored, so moving the bar from code does
		// not feed a value back into the model.
		if(fromUser)
			getModel().onRaiseSeekBarChanged(progress);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) 
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) 
	{
	}
	
	// ========================================================
	// Proprietary Methods
	// ========================================================

	private BetSystemView getView()
	{
		return (BetSystemView) m_View;
	}
	
	private BetSystemModel getModel()
	{
		return (BetSystemModel) m_Model;
	}
}
