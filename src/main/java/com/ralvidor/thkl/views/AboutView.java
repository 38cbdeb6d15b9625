/*
 * Builds the about screen. It applies one asset font and one pixel font size to the header and
 * credits text, adds the installed package's version name to a version label, and places a
 * player-info fragment above the header. setPlayerInfoComponent must hand over that fragment
 * before onCreate runs, because the transaction uses m_PlayerInfo as it is at that moment. An
 * analytics session is opened in onCreate and closed in onStop.
 */
package com.ralvidor.thkl.views;

import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.view.MyComponent;
import com.ralvidor.view.MyView;

public class AboutView extends MyView
{
    //***********************************************************************
    // Data members
    //***********************************************************************
    private static final String TAG = "AboutView.java";
    /**
     * Player-info fragment supplied from outside through setPlayerInfoComponent; it is placed into
     * the aboutPlayerInfoBar container and released in onDestroy.
     */
    protected MyComponent       m_PlayerInfo;
    
    //***********************************************************************
    // Public Interface
    //***********************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        setContentView(R.layout.about);
        
        Typeface customFont = Typeface.createFromAsset(
                this.getAssets(), "fonts/232MKM.TTF");
        ((TextView)findViewById(R.id.aboutHeaderGameTitleTextView)).
            setTypeface(customFont);
        ((TextView)findViewById(R.id.aboutHeaderVersionTextView)).
            setTypeface(customFont);
        ((TextView)findViewById(R.id.aboutHeaderCopyrightTextView)).
            setTypeface(customFont);
        ((TextView)findViewById(R.id.aboutHeaderDevPubTextView)).
            setTypeface(customFont);
        ((TextView)findViewById(R.id.aboutCreditsTextView)).
            setTypeface(customFont);
		
        // getDimension returns pixels, so every setTextSize call below passes COMPLEX_UNIT_PX,
        // which keeps the value from being scaled a second time.
        float fontSize = getResources().getDimension(R.dimen.default_font_size);
        
        ((TextView)findViewById(R.id.aboutHeaderGameTitleTextView)).
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView)findViewById(R.id.aboutHeaderVersionTextView)).
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView)findViewById(R.id.aboutHeaderCopyrightTextView)).
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView)findViewById(R.id.aboutHeaderDevPubTextView)).
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        ((TextView)findViewById(R.id.aboutCreditsTextView)).
            setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        
        // The label is the version string resource, a space, then the package's versionName; a
        // versionName of 2.1 gives the resource text followed by " 2.1".
        String versionText = this.getResources().getString(R.string.version);
        try
        {
            versionText += " " + 
              this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // If the package lookup fails, the label still ends in a version number, fixed at
            // 1.0.0, and the failure is only logged.
            versionText += " 1.0.0";
            Log.w(TAG, "Version name not found, applying default value of " + versionText);
            e.printStackTrace();
        }
        
        ((TextView)findViewById(R.id.aboutHeaderVersionTextView)).
            setText(versionText);
        
        ((ScrollView)findViewById(R.id.aboutCreditsScrollView)).
            setSmoothScrollingEnabled(true);
        
        // Insert player info fragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment already sits in the bar container before adding
        // m_PlayerInfo; commit schedules the change rather than running it at once.
        fragmentTransaction.replace(R.id.aboutPlayerInfoBar, m_PlayerInfo);
        fragmentTransaction.commit();
        
        // The header is pushed down by the intrinsic height of the player-info bar drawable so
        // that bar does not cover it; the cast needs the header's parent to give it margin params,
        // and the params are set back so the new margin takes effect.
        ViewGroup.LayoutParams headerBarParams = findViewById(R.id.aboutHeaderBar).getLayoutParams();
        ((ViewGroup.MarginLayoutParams) headerBarParams).topMargin += AndroidCore.getContext().getResources().getDrawable(R.drawable.player_info_bar).getIntrinsicHeight();
        findViewById(R.id.aboutHeaderBar).setLayoutParams(headerBarParams);
    }
    
    @Override
    public void onDestroy()
    {
        m_PlayerInfo = null;
        super.onDestroy();
    }
    
    @Override
    public void onStop()
    {
        FlurryAgent.onEndSession(this);
        super.onStop();
    }
    
    public void setPlayerInfoComponent(MyComponent _playerInfo)
    {
        m_PlayerInfo = _playerInfo;
    }
}
