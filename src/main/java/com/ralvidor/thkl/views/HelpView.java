package com.ralvidor.thkl.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralvidor.R;
import com.ralvidor.thkl.controller.HelpController;
import com.ralvidor.view.MyComponent;
import com.ralvidor.view.MyView;

/**
 * Help screen with a buy chips button that shimmers, a support button, and a player info bar
 * hosted as a fragment.
 */
public class HelpView extends MyView {
	
	// keep track of component for later
	protected MyComponent m_PlayerInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		// setup flurry session
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		// set content view
		setContentView(R.layout.help);
		
		// setup font for text and edit text fields
		Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");	
		((TextView)findViewById(R.id.buyChipsTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.helpFirstQuestionTextView)).setTypeface(customFont);		
		((TextView)findViewById(R.id.helpFirstAnswerTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.helpSecondQuestionTextView)).setTypeface(customFont);		
		((TextView)findViewById(R.id.helpSecondAnswerTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.helpThirdQuestionTextView)).setTypeface(customFont);		
		((TextView)findViewById(R.id.helpThirdAnswerTextView)).setTypeface(customFont);
		((TextView)findViewById(R.id.helpFourthQuestionTextView)).setTypeface(customFont);		
		((TextView)findViewById(R.id.helpFourthAnswerTextView)).setTypeface(customFont);		
		((Button)findViewById(R.id.helpSupportButton)).setTypeface(customFont);
		
		// override views' default text sizes	
		float fontSize = getResources().getDimension(R.dimen.default_font_size);
		((TextView)findViewById(R.id.buyChipsTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_large));
		((TextView)findViewById(R.id.helpFirstQuestionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.helpFirstAnswerTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.helpSecondQuestionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.helpSecondAnswerTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.helpThirdQuestionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.helpThirdAnswerTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.helpFourthQuestionTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		((TextView)findViewById(R.id.helpFourthAnswerTextView)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);		
		((Button)findViewById(R.id.helpSupportButton)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
		
		// setup buy chips button and support button
		((LinearLayout)findViewById(R.id.helpBuyChipsButton)).setOnClickListener((HelpController)m_Listener);
		((Button)findViewById(R.id.helpSupportButton)).setOnClickListener((HelpController)m_Listener);
		
		// get fragment manager
		FragmentManager fragmentManager = getSupportFragmentManager();	
        
        // create new fragment transaction
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();        

        // load player info bar
        fragmentTransaction.replace(R.id.helpPlayerInfoBar, m_PlayerInfo);
        
        // start fragment transaction
        fragmentTransaction.commit();
	}	
	
	/**
	 * The animation starts on resume, not create, so it restarts each time the screen comes back
	 * into view.
	 */
	@Override
	public void onResume() 
	{
		super.onResume();
		
		// run animations when resuming
		runAnimations();
	}
	
	/**
	 * The animation is cleared before the superclass pause so it does not keep running while the
	 * screen is hidden.
	 */
	@Override
	public void onPause() 
	{
		// stop animations when pausing
		stopAnimations();
		
		super.onPause();
	}
	
	@Override
	public void onStop() 
	{
		// end flurry session
		FlurryAgent.onEndSession(this);
		
		super.onStop();
	}
	
	@Override
	public void onDestroy() 
	{
		// The reference is dropped so the component is not kept alive after the screen is gone.
		m_PlayerInfo = null;
		super.onDestroy();
	}	
	
	public void setPlayerInfoComponent(MyComponent component) {	
		m_PlayerInfo = component;		
	}
	
	/**
	 * Runs animation of shimmering chip image
	 */
	private void runAnimations() {
		// animation listener for the buy chips shimmer
		Animation.AnimationListener animListener = new Animation.AnimationListener() {			
			// The shimmer image is visible only while the animation runs; start and repeat show
			// it, and end hides it again.
			@Override
			public void onAnimationStart(Animation animation) {
				// show shimmer image of chip stack				
				findViewById(R.id.buyChipsShimmerImage).setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				// show shimmer image of chip stack				
				findViewById(R.id.buyChipsShimmerImage).setVisibility(View.VISIBLE);				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// hide shimmer image of chip stack				
				findViewById(R.id.buyChipsShimmerImage).setVisibility(View.GONE);				
			}
		};
		
		// create animation, set up listener, and start animation
		Animation buyChipsAnim = AnimationUtils.loadAnimation(this, R.anim.shimmer_animation);
		buyChipsAnim.setAnimationListener(animListener);
		// Clearing the animation in stopAnimations ends it, and the end callback then hides the
		// image.
		findViewById(R.id.buyChipsShimmerImage).startAnimation(buyChipsAnim);		
	}
	
	/**
	 * Stops animations when not displaying view
	 */
	private void stopAnimations() {
		// stop buy chips shimmer animation
		findViewById(R.id.buyChipsShimmerImage).clearAnimation();		
	}
}
