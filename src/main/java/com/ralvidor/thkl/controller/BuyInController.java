/*
 * Handles the two buttons on the buy-in screen. Play reads the amount field, parses it as a long,
 * stores it in PlayerData and passes it to BuyInModel.playClicked. Buy-chips switches the app to
 * the chip-buying screen through AndroidCore.
 */
package com.ralvidor.thkl.controller;

import android.view.View;
import android.widget.EditText;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.R;
import com.ralvidor.controller.Controller;
import com.ralvidor.model.Model;
import com.ralvidor.thkl.model.BuyInModel;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.views.BuyInView;
import com.ralvidor.view.MyViewable;

public class BuyInController extends Controller implements View.OnClickListener
{
	// ========================================================
	// Constructors
	// ========================================================
	
	public BuyInController(Model model, MyViewable view) 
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
	
	@Override
	public void onClick(View view) 
	{
		switch(view.getId())
		{
			// An empty or non-numeric amount plays nothing.
			case R.id.buyInPlayButton:
				
				String strAmount;
				strAmount = ((EditText)getView().findViewById(R.id.buyInAmountEditText)).getText().toString();
				long amount;
				try
				{
					// Long.valueOf throws NumberFormatException for empty text, a lone sign or a
					// value beyond the long range, and that ends the case before anything is
					// stored. A negative or zero amount parses without error and is passed on
					// unchanged.
					amount = Long.valueOf(strAmount);
				}
				catch(NumberFormatException e)
				{
					break;
				}
				
				// The amount is stored as the player's buy-in before the model sends it, so the
				// server's reply finds it.
				PlayerData.getInstance().setBuyIn(amount);
				getModel().playClicked(amount);
				break;
				
			case R.id.buyInBuyChipsButton:
				// Buy chips screen
				((AndroidCore) AndroidCore.getContext()).goTo(RalvidorGame.BUY_CHIPS);
				break;
		}
	}

	// ========================================================
	// Proprietary Methods
	// ========================================================

	private BuyInModel getModel()
	{
		return (BuyInModel) m_Model;
	}
	
	private BuyInView getView()
	{
		return (BuyInView) m_View;
	}
}
