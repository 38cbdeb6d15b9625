/*
 * Builds the betting bar and keeps it in step with a BetSystemModel held in m_Model, while a
 * BetSystemController held in m_Listener receives the clicks, focus changes, seek bar moves and
 * editor actions. showRaiseBar switches the bar between two modes: a row of action buttons with an
 * action label, or a raise layout with a seek bar, an amount field and min/max labels. After the
 * model changes, the controller-facing update methods copy model values into the widgets. Every
 * method after onCreateView reads m_View, so none may run before the view is inflated or after
 * onDestroy clears it.
 */
package com.ralvidor.thkl.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.thkl.controller.BetSystemController;
import com.ralvidor.thkl.model.BetSystemModel;
import com.ralvidor.thkl.views.interfaces.BetSystemViewInterface;
import com.ralvidor.view.MyComponent;

public class BetSystemView extends MyComponent implements BetSystemViewInterface
{
    //***********************************************************************
    // Constructor and OnCreate-similar
    //***********************************************************************
    private View m_View;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
        // The layout is inflated without attaching it to container; the fragment machinery
        // attaches the returned view.
        m_View = inflater.inflate(R.layout.bet_system, container, false);
        // The font is loaded from the app's assets each time the view is created and is set on the
        // raise-bar text, the action label and both limit labels.
        Typeface customFont = Typeface.createFromAsset(
                this.getActivity().getAssets(), "fonts/232MKM.TTF");
        ((Button)m_View.findViewById(R.id.betSystemCancelRaiseButton)).setTypeface(customFont);
        ((TextView)m_View.findViewById(R.id.betSystemRaiseDollarTextView)).setTypeface(customFont);
        ((EditText)m_View.findViewById(R.id.betSystemRaiseEditText)).setTypeface(customFont);
        ((Button)m_View.findViewById(R.id.betSystemConfirmRaiseButton)).setTypeface(customFont);
        
        ((TextView)m_View.findViewById(R.id.betSystemMinimumRaiseTextView)).setTypeface(customFont);
        ((TextView)m_View.findViewById(R.id.betSystemMaximumRaiseTextView)).setTypeface(customFont);
        
        ((TextView)m_View.findViewById(R.id.betSystemActionTextView)).setTypeface(customFont);
        
        // One dimension, in pixels, sizes every label, button and edit field in the bar.
        float fontSize = getResources().getDimension(R.dimen.default_font_size);
        
        ((Button)m_View.findViewById(R.id.betSystemCancelRaiseButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView)m_View.findViewById(R.id.betSystemRaiseDollarTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((EditText)m_View.findViewById(R.id.betSystemRaiseEditText)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((Button)m_View.findViewById(R.id.betSystemConfirmRaiseButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        
        ((TextView)m_View.findViewById(R.id.betSystemMinimumRaiseTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView)m_View.findViewById(R.id.betSystemMaximumRaiseTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        
        ((TextView)m_View.findViewById(R.id.betSystemActionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        
        // Set up button controls
        ((LinearLayout) m_View.findViewById(R.id.betSystemFoldButton))
            .setOnClickListener((BetSystemController) m_Listener);
        ((LinearLayout) m_View.findViewById(R.id.betSystemCallButton))
            .setOnClickListener((BetSystemController) m_Listener);
        ((LinearLayout) m_View.findViewById(R.id.betSystemRaiseButton))
            .setOnClickListener((BetSystemController) m_Listener);
        ((LinearLayout) m_View.findViewById(R.id.betSystemBetPotButton))
            .setOnClickListener((BetSystemController) m_Listener);
        ((LinearLayout) m_View.findViewById(R.id.betSystemAllInButton))
            .setOnClickListener((BetSystemController) m_Listener);
        ((LinearLayout) m_View.findViewById(R.id.betSystemFoldButton))
            .setOnFocusChangeListener((BetSystemController) m_Listener);
        ((LinearLayout) m_View.findViewById(R.id.betSystemCallButton))
            .setOnFocusChangeListener((BetSystemController) m_Listener);
        ((LinearLayout) m_View.findViewById(R.id.betSystemRaiseButton))
            .setOnFocusChangeListener((BetSystemController) m_Listener);
        ((LinearLayout) m_View.findViewById(R.id.betSystemBetPotButton))
            .setOnFocusChangeListener((BetSystemController) m_Listener);
        ((LinearLayout) m_View.findViewById(R.id.betSystemAllInButton))
            .setOnFocusChangeListener((BetSystemController) m_Listener);
        
        // Set up raise bar controls
        ((Button) m_View.findViewById(R.id.betSystemConfirmRaiseButton))
            .setOnClickListener((BetSystemController) m_Listener);
        ((Button) m_View.findViewById(R.id.betSystemCancelRaiseButton))
            .setOnClickListener((BetSystemController) m_Listener);
        ((SeekBar) m_View.findViewById(R.id.betSystemRaiseSeekBar))
            .setOnSeekBarChangeListener((BetSystemController) m_Listener);
        ((EditText) m_View.findViewById(R.id.betSystemRaiseEditText))
        .setOnFocusChangeListener((BetSystemController) m_Listener);
        ((EditText) m_View.findViewById(R.id.betSystemRaiseEditText))
        .setOnEditorActionListener((BetSystemController) m_Listener);
        
        // Each of these widgets is given the same controller object, so m_Listener must be a
        // BetSystemController that handles click, focus, seek bar and editor-action callbacks, or
        // the casts above throw ClassCastException.
        return m_View;
    }

    /**
     * Drops the inflated view; the update and raise-bar methods must not be called after this,
     * because they dereference m_View.
     */
    @Override
    public void onDestroy()
    {
        // Nullify/recycle resources
        m_View = null;
        super.onDestroy();
    }
        
    //***********************************************************************
    // Public Interface
    //***********************************************************************
    
    @Override
    public void updateActionText()
    {
        ((TextView) m_View.findViewById(R.id.betSystemActionTextView))
            .setText(getModel().getActionText());
    }
    
    @Override
    public void updateRaiseEditText()
    {
        ((EditText) m_View.findViewById(R.id.betSystemRaiseEditText)).setText(
            String.valueOf(getModel().getRaiseAmount()));
    }
    
    /**
     * Moves the seek bar to the model's step position; a value outside 0 to the max set in
     * setupRaiseBar is clamped by SeekBar.
     */
    @Override
    public void updateRaiseSeekBarProgress()
    {
        ((SeekBar) m_View.findViewById(R.id.betSystemRaiseSeekBar))
            .setProgress(getModel().getSeekBarProgress());
    }
    
    
    //***********************************************************************
    // Private Interface
    //***********************************************************************
    private BetSystemModel getModel()
    {
        // Casts the shared model field; m_Model must hold a BetSystemModel or this throws.
        return (BetSystemModel)m_Model;
    }
    
    @Override
	public void showRaiseBar(boolean isShowing)
	{
		if (isShowing)
		{
		    // Showing the raise bar first resets the model's raise amount and range, then hides
		    // the label and buttons with GONE so they take no space while the raise layout is
		    // visible.
		    setupRaiseBar();
	  		
	  		// Hide actionBar and proceed to the raise bar
	  		m_View.findViewById(R.id.betSystemActionTextView).setVisibility(View.GONE);
	  		m_View.findViewById(R.id.betSystemButtonLayout).setVisibility(View.GONE);
	  		m_View.findViewById(R.id.betSystemRaiseLayout).setVisibility(View.VISIBLE);
		}	
		else
		{
			// Set up action buttons
			setValidActions();
			// Hide raisebar and proceed to the actionBar
	  		m_View.findViewById(R.id.betSystemActionTextView).setVisibility(View.VISIBLE);
	  		// The button row comes back only after setValidActions has refreshed which actions are
	  		// allowed, so the buttons never reappear with out-of-date enabled states.
	  		m_View.findViewById(R.id.betSystemButtonLayout).setVisibility(View.VISIBLE);
	  		m_View.findViewById(R.id.betSystemRaiseLayout).setVisibility(View.GONE);
		}
	}
    
    /**
     * Prepares the raise controls from the model: the seek bar runs from 0 to the model's step
     * total and starts at 0, and the limits show as dollar text, so a minimum of 20 and a maximum
     * of 500 read "$20" and "$500". resetRaiseAmount comes first so that the amount field filled
     * at the end shows the reset value.
     */
    private void setupRaiseBar()
    {
        getModel().resetRaiseAmount();
        ((SeekBar) m_View.findViewById(R.id.betSystemRaiseSeekBar))
            .setMax(getModel().getSeekBarStepsTotal());
        ((SeekBar) m_View.findViewById(R.id.betSystemRaiseSeekBar))
            .setProgress(0);
        ((TextView) m_View.findViewById(R.id.betSystemMaximumRaiseTextView))
            .setText("$" + String.valueOf(getModel().getMaxRaise()));
        ((TextView) m_View.findViewById(R.id.betSystemMinimumRaiseTextView))
            .setText("$" + String.valueOf(getModel().getMinRaise()));
        updateRaiseEditText();
    }
    
    public void setValidActions()
    {
        // The model's array is indexed by its action constants, so it needs a slot for each of the
        // five buttons.
        int[] validActions = getModel().getValidActions();
        validateAction(validActions[BetSystemModel.FOLD],(LinearLayout)m_View.findViewById(R.id.betSystemFoldButton));
        validateAction(validActions[BetSystemModel.CHECKCALL],(LinearLayout)m_View.findViewById(R.id.betSystemCallButton));
        validateAction(validActions[BetSystemModel.RAISE],(LinearLayout)m_View.findViewById(R.id.betSystemRaiseButton));
        validateAction(validActions[BetSystemModel.BETPOT],(LinearLayout)m_View.findViewById(R.id.betSystemBetPotButton));
        validateAction(validActions[BetSystemModel.ALLIN],(LinearLayout)m_View.findViewById(R.id.betSystemAllInButton));
        
        // Picks the default focus. If the cash at the table is below the amount to call, say 50
        // against 80, the model is told the all-in button is focused; at 80 against 80 or more, it
        // is told the call button is.
        if(getModel().getCashAtTable() < getModel().getToCall())
        	getModel().focusedAllInButton();
        else
        	getModel().focusedCallButton();
    }
    
    /**
     * Enables or disables one action button; a disabled button is dimmed with an animation rather
     * than by changing its own alpha.
     */
    private void validateAction(int actionValidated, View actionButton)
    {
    	// Start and end alpha are both 0.5 and the duration is zero, so the button goes straight
    	// to half opacity, and fillAfter keeps that look after the animation ends.
    	AlphaAnimation alpha = new AlphaAnimation(0.5F, 0.5F); 
    	alpha.setDuration(0);
    	alpha.setFillAfter(true);
    	// Only VALID_ACTION marks an action as available. Any other value makes the button
    	// unclickable, unfocusable and dimmed.
    	if(actionValidated == BetSystemModel.VALID_ACTION)
        {
            actionButton.setClickable(true);
            actionButton.setFocusable(true);
            // Removing the animation lifts any dimming left from an earlier call.
            actionButton.clearAnimation();
        }
        else
        {
            actionButton.setClickable(false);
            actionButton.setFocusable(false);
            actionButton.setAnimation(alpha);
        }
    }
}
