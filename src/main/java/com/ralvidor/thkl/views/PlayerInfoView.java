/*
 * Fragment showing the player's name, achievement points, bankroll and avatar in the top bar, read
 * from the PlayerInfoModel in m_Model. It refreshes everything on start and again on resume. It
 * registers itself with PlayerData as a listener only while resumed. Both update methods post
 * their work to m_Handler, so the widgets are set on that handler's thread, and they need the
 * inflated view to exist.
 */
package com.ralvidor.thkl.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.model.PlayerInfoModel;
import com.ralvidor.thkl.views.interfaces.PlayerInfoViewInterface;
import com.ralvidor.view.MyComponent;

public class PlayerInfoView extends MyComponent implements PlayerInfoViewInterface
{
	/**
	 * Inflated root view; it is set in onCreateView and nulled in onDestroy, so the posted updates
	 * depend on it being set between those two points.
	 */
	View my_View;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
    {
    	my_View = inflater.inflate(R.layout.player_info_view, container, false);
    	
    	Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/232MKM.TTF");
    	// The dimension comes back in pixels, so the sizes below use COMPLEX_UNIT_PX and are not
    	// scaled a second time.
    	float fontSize = getResources().getDimension(R.dimen.default_font_size);
    	((TextView)my_View.findViewById(R.id.playerName)).setTypeface(customFont);
    	((TextView)my_View.findViewById(R.id.playerName)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	((TextView)my_View.findViewById(R.id.playerBankroll)).setTypeface(customFont);
    	((TextView)my_View.findViewById(R.id.playerBankroll)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	((TextView)my_View.findViewById(R.id.ptsBox)).setTypeface(customFont);
    	((TextView)my_View.findViewById(R.id.ptsBox)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    	
        return my_View;
    }
    
    @Override
	public void onStart()
    {
    	super.onStart();
    	
    	updatePlayerInfo();
    }
    
    @Override
    public void onResume()
    {
    	super.onResume();
    	
    	// It listens only while resumed, so changes made while paused show up at the refresh below.
    	PlayerData.getInstance().addListener(this);
    	updatePlayerInfo();
    }
    
    @Override
    public void onPause()
    {
    	// Unregisters as the pause begins, matching the addListener in onResume, so no changes are
    	// pushed to this fragment while it is paused.
    	PlayerData.getInstance().removeListener(this);
    	super.onPause();
    }
    
    @Override
    public void onStop()
    {
    	super.onStop();
    }

    @Override
    public void onDestroy()
    {
        my_View = null;
    	
    	super.onDestroy();
    }
    
    /**
     * Call when creating or updating the player info view's initial info such as when loading the app successfully and initiializing the player data.
     */
    public void updatePlayerInfo()
    {
    	// Posted so the widgets are set on m_Handler's thread; m_Model must be a PlayerInfoModel.
    	// The bankroll is shown with a plain dollar prefix in front of its String.valueOf text.
    	m_Handler.post(new Runnable() {
			@Override
			public void run() {
				//txt
				((TextView)my_View.findViewById(R.id.playerName)).setText(((PlayerInfoModel)m_Model).getName());
				((TextView)my_View.findViewById(R.id.ptsBox)).setText(String.valueOf(((PlayerInfoModel)m_Model).getAchievementPoints()));
				((TextView)my_View.findViewById(R.id.playerBankroll)).setText("$" + String.valueOf(((PlayerInfoModel)m_Model).getBankroll()));
				
				//img
				((ImageView)my_View.findViewById(R.id.playerInfoBarAvatar)).setImageDrawable(((PlayerInfoModel)m_Model).getAvatar());
			}
    	});
    }    
    
    /**
     * Update just the player's bankroll value (no other obersevable changes)
     */
    @Override
    public void updateBankroll()
    {
    	// Rewrites only the bankroll text, through the same posted path and dollar prefix as
    	// updatePlayerInfo.
    	m_Handler.post(new Runnable() {
    		@Override
    		public void run() {
    			((TextView)my_View.findViewById(R.id.playerBankroll)).setText("$" + String.valueOf(((PlayerInfoModel)m_Model).getBankroll()));
    		}
    	});
    }
}
