/*
 * Runs the main menu screen. onCreate styles the buttons, sends their clicks to the
 * MainMenuController held in m_Listener, places the player info fragment and shifts the right
 * button column below its bar. Each resume allows message processing, then either runs pending
 * messages or allows notifications, starts the Buy Chips shimmer and reconnects if needed. Pause
 * stops the shimmer, and destroy shuts message processing down. Back disconnects and sends the
 * task to the background.
 */
package com.ralvidor.thkl.views;

import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.R;
import com.ralvidor.thkl.controller.MainMenuController;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.utils.MessageManager;
import com.ralvidor.thkl.views.interfaces.MainMenuViewInterface;
import com.ralvidor.view.MyComponent;
import com.ralvidor.view.MyView;

public class MainMenuView extends MyView implements MainMenuViewInterface, DialogInterface.OnCancelListener
{
	protected MyComponent m_PlayerInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		// The layout must be set first, because every findViewById below searches it and would
		// return null before this.
		setContentView(R.layout.main_menu);
		
		//load my custom font
		Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");
		
		((Button)findViewById(R.id.buttonPlay)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyChipsTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.buyChipsTextView)).setTextSize(20.0f);
		((Button)findViewById(R.id.buttonLogOut)).setTypeface(customFont);
		((Button)findViewById(R.id.buttonProfile)).setTypeface(customFont);
		((Button)findViewById(R.id.buttonAbout)).setTypeface(customFont);
		((Button)findViewById(R.id.buttonHelp)).setTypeface(customFont);
		((Button)findViewById(R.id.buttonSupport)).setTypeface(customFont);
		
		// Dimension values come back in pixels, so the sizes are set in pixels and are not scaled
		// a second time on dense screens.
		float fontSize = getResources().getDimension(R.dimen.default_font_size);
		
		((Button)findViewById(R.id.buttonPlay)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_huge));
		((TextView)findViewById(R.id.buyChipsTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_large));
		((Button)findViewById(R.id.buttonLogOut)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((Button)findViewById(R.id.buttonProfile)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((Button)findViewById(R.id.buttonAbout)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((Button)findViewById(R.id.buttonHelp)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((Button)findViewById(R.id.buttonSupport)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		((Button)findViewById(R.id.buttonPlay)).setOnClickListener((MainMenuController)m_Listener);
		((Button)findViewById(R.id.buttonLogOut)).setOnClickListener((MainMenuController)m_Listener);
		((LinearLayout)findViewById(R.id.buttonBuyChips)).setOnClickListener((MainMenuController)m_Listener);
		((Button)findViewById(R.id.buttonAbout)).setOnClickListener((MainMenuController)m_Listener);
		((Button)findViewById(R.id.buttonProfile)).setOnClickListener((MainMenuController)m_Listener);
		((Button)findViewById(R.id.buttonHelp)).setOnClickListener((MainMenuController)m_Listener);
		((Button)findViewById(R.id.buttonSupport)).setOnClickListener((MainMenuController)m_Listener);
		((TextView)((LinearLayout)findViewById(R.id.buttonBuyChips)).findViewById(R.id.buyChipsTextView)).setText(R.string.buy_chips);
		
		// replace is given whatever m_PlayerInfo holds, so setComponent has to run before
		// onCreate.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		
		fragmentTransaction.replace(R.id.playerInfoComponent, m_PlayerInfo);
		fragmentTransaction.commit();
		
		// Pushes the right button column down by the natural height of the player info bar image
		// so its buttons start below the bar; for example, an existing 20 px margin and a 60 px
		// bar image give 80 px.
		ViewGroup.LayoutParams params = findViewById(R.id.buttonsColumnRight).getLayoutParams();
		
		((ViewGroup.MarginLayoutParams)params).topMargin += AndroidCore.getContext().getResources().getDrawable(R.drawable.player_info_bar).getIntrinsicHeight(); 
		
		// getLayoutParams hands back the live object, and setting it back is what makes the view
		// lay out again with the larger margin.
		findViewById(R.id.buttonsColumnRight).setLayoutParams(params);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		
		updateExtras();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		
		MessageManager messageManager = MessageManager.getInstance();
		
		// Processing is allowed again on each resume, after onDestroy turned it off. If the
		// manager can then process, queued messages run now; otherwise the app context is told to
		// allow notifications. AndroidCore.getContext() must be a RalvidorGame for that cast.
		messageManager.allowProcessing(true);
		
		if(messageManager.canProcessMessages())
		{
			messageManager.processMessages();
		}
		else
		{
			((RalvidorGame)AndroidCore.getContext()).allowNotifications(true);
		}
		
		// The shimmer starts again on each resume and is cleared in onPause, so it only runs while
		// the menu is in front.
		runAnimations();
		
		// Reconnects when the link is down, for example after onBackPressed disconnected it.
		if(!NetworkManager.getInstance().isConnected())
		{
			NetworkManager.getInstance().connect(null);
		}
	}

	@Override
	public void onPause()
	{
		stopAnimations();
		
		super.onPause();
	}

	@Override
	public void onStop()
	{
		FlurryAgent.onEndSession(this);
		super.onStop();
	}
	
	@Override
	public void onDestroy()
	{
		m_PlayerInfo = null;
		
		// Turns processing off and then tears down the MessageManager singleton; onResume turns
		// processing back on for the next instance.
		MessageManager.getInstance().allowProcessing(false);
		
		MessageManager.getInstance().onDestroy();
		
		super.onDestroy();
	}

	/**
	 * Must be called before onCreate, which places this component in the layout.
	 */
	public void setComponent(MyComponent component)
	{
		m_PlayerInfo = component;
	}
	
	@Override
	public void updateExtras()
	{
	}
	
	@Override
	public void onBackPressed()
	{
		// Disconnects and moves the whole task to the background rather than finishing, so the
		// menu stays alive and onResume reconnects when the user comes back.
		NetworkManager.getInstance().disconnect();
		moveTaskToBack(true);
	}
	
	/**
	 * Loads the shimmer animation fresh on each call and shows the shimmer image only while it
	 * plays: visible on start and on each repeat, gone on end.
	 */
	private void runAnimations()
	{
		//Animation listener so we can hide the shimmer image when not in use... only in use for this animation.
		Animation.AnimationListener animListener = new Animation.AnimationListener() 
		{
		    @Override
		    public void onAnimationStart(Animation animation) 
		    {
		    	MainMenuView.this.findViewById(R.id.buyChipsShimmerImage).setVisibility(View.VISIBLE);
		    }

		    @Override
		    public void onAnimationRepeat(Animation animation) 
		    {
		    	MainMenuView.this.findViewById(R.id.buyChipsShimmerImage).setVisibility(View.VISIBLE);
		    }

		    @Override
		    public void onAnimationEnd(Animation animation) 
		    {
		    	MainMenuView.this.findViewById(R.id.buyChipsShimmerImage).setVisibility(View.GONE);
		    }
		};
		
		//Shimmer animation for the Buy Chips image
		Animation buyChipsAnim = AnimationUtils.loadAnimation(this, R.anim.shimmer_animation);
		buyChipsAnim.setAnimationListener(animListener);
		findViewById(R.id.buyChipsShimmerImage).startAnimation(buyChipsAnim);
	}
	
	private void stopAnimations()
	{
		findViewById(R.id.buyChipsShimmerImage).clearAnimation();
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
	}
}
