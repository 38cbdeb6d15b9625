/*
 * Runs the profile screen: a player info bar on top, a title bar, and a selection area. The show
 * methods swap one of the sub-panel fragments (avatars, achievements, stats, social or Pretzil)
 * into the selection area and retitle the screen. Panel components come in through the setters and
 * must be set before onCreate or their show method uses them. While a reply is awaited,
 * waitForResponse shows a waiting dialog that closes only once both a 1.5 s timer and
 * disableWaitResponse have fired. Pausing closes the dialog and timer, and resuming reopens it if
 * a reply is still due.
 */
package com.ralvidor.thkl.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.thkl.controller.ProfileController;
import com.ralvidor.view.MyComponent;
import com.ralvidor.view.MyView;

import java.util.LinkedHashMap;

public class ProfileView extends MyView
{
	private static final String TAG = "ProfileView.java";
	protected MyComponent m_PlayerInfo;
	protected MyComponent m_Avatars;
	protected MyComponent m_Achievements;
	protected MyComponent m_Stats;
	protected MyComponent m_Social;
	protected MyComponent m_Pretzil;
	private DialogFragment m_waitingDialog = null;
	/**
	 * Timer that sets the minimum time the waiting dialog stays up; it is cancelled in onPause,
	 * onStop and onDestroy.
	 */
	private CountDownTimer m_WaitingTimer = null;
	/**
	 * Set by whichever comes first, the timer's finish or disableWaitResponse; the second one
	 * finds it true, clears it and dismisses the dialog.
	 */
	private boolean m_DoubleDialogCheck = false;
	/**
	 * Set while a reply is awaited, so onResume shows again the waiting dialog that onPause
	 * closed.
	 */
	private boolean m_ReplyDue = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.d(TAG,"onCreate Called");
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
		
		setContentView(R.layout.profile);
		
		Typeface customFont = Typeface.createFromAsset(getAssets(), "fonts/232MKM.TTF");
		
		((LinearLayout)findViewById(R.id.profileSystemAvatarsButton)).setOnClickListener((ProfileController)m_Listener);
		((LinearLayout)findViewById(R.id.profileSystemAchievementsButton)).setOnClickListener((ProfileController)m_Listener);
		((LinearLayout)findViewById(R.id.profileSystemStatsButton)).setOnClickListener((ProfileController)m_Listener);
		((LinearLayout)findViewById(R.id.profileSystemSocialButton)).setOnClickListener((ProfileController)m_Listener);
		// disable the social button and show it dimmed
		findViewById(R.id.profileSystemSocialButton).setEnabled(false);
		// An alpha animation from 0.5 to 0.5 with zero duration, held by fill-after, keeps the
		// button at half opacity for good, while setEnabled(false) stops its clicks.
		AlphaAnimation alpha = new AlphaAnimation(0.5f, 0.5f);
		alpha.setDuration(0);
		alpha.setFillAfter(true); // set persistence of the animation
		findViewById(R.id.profileSystemSocialButton).startAnimation(alpha);
		
		FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        
        // m_PlayerInfo must be set through setPlayerInfoComponent before onCreate.
        fragmentTransaction.replace(R.id.profilePlayerInfoBar, m_PlayerInfo);
        fragmentTransaction.commit();
        
        TextView title = (TextView)findViewById(R.id.profileTitleTextView);
        title.setTypeface(customFont);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.default_font_size));
        title.setText(R.string.title_profile);
        title.setVisibility(View.VISIBLE);
        
        // Places the title bar just below the player info bar and sizes it so its bottom lines up
        // with the avatar image's height; for example, with a 120 px avatar and a 40 px bar it
        // starts at 40 and is 80 tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = AndroidCore.getContext().getResources().getDrawable(R.drawable.player_info_bar).getIntrinsicHeight();
        params.height = AndroidCore.getContext().getResources().getDrawable(R.drawable.avatar0000).getIntrinsicHeight()-params.topMargin;
        findViewById(R.id.profileTitleBar).setLayoutParams(params);
	}
	
	@Override
	public void onDestroy()
	{
		m_PlayerInfo = null;
		((TextView)findViewById(R.id.profileTitleTextView)).setVisibility(View.GONE);
		
		super.onDestroy();
		if(m_waitingDialog != null)
		{
			m_waitingDialog = null;
		}
		if(m_WaitingTimer != null)
		{
			m_WaitingTimer.cancel();
			m_WaitingTimer = null;
		}
	}
	
	@Override
	public void onStop()
	{
		FlurryAgent.onEndSession(this);
		
		// Only drops the dialog reference here, because onPause, which always runs before onStop,
		// has already dismissed it.
		if(m_waitingDialog != null)
		{
			m_waitingDialog = null;
		}
		if(m_WaitingTimer != null)
		{
			m_WaitingTimer.cancel();
			m_WaitingTimer = null;
		}
		super.onStop();
	}
	
	/**
	 * The two-event check starts afresh, as onPause closed any dialog and cancelled its timer.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		m_DoubleDialogCheck = false;
		if(m_ReplyDue)
		{
			waitForResponse();
		}
	}
	
	@Override
	public void onPause()
	{
		// Closes the dialog and stops the timer while the screen is hidden, but leaves m_ReplyDue
		// set so that a pending wait starts again on resume.
		super.onPause();
		if(m_waitingDialog != null)
		{
			m_waitingDialog.dismiss();
			m_waitingDialog = null;
		}
		if(m_WaitingTimer != null)
		{
			m_WaitingTimer.cancel();
			m_WaitingTimer = null;
		}
	}

	public void setPlayerInfoComponent(MyComponent component)
	{
		m_PlayerInfo = component;
	}
	
	public void setAvatarsComponent(MyComponent component)
	{
		m_Avatars = component;
	}
	
	public void setAchievementsComponent(MyComponent component)
	{
		m_Achievements = component;
	}
	
	public void setStatsComponent(MyComponent component)
	{
		m_Stats = component;
	}
	
	public void setSocialComponent(MyComponent component)
	{
		m_Social = component;
	}
	
	public void setPretzilComponent(MyComponent component)
	{
		m_Pretzil = component;
	}
	
	/**
	 * Posted to m_Handler so the fragment swap happens on that handler's thread; replace puts
	 * selected into the selection area in place of whichever panel was there.
	 */
	private void setSelectionViewComponent(final MyComponent selected)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() 
			{
		        FragmentManager fragmentManager = getSupportFragmentManager();
		        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		        
		        fragmentTransaction.replace(R.id.profileSelectionViewerLayout, selected);
		        fragmentTransaction.commit();
			}
		});
	}
	public void showStatsWindow()
	{
		//only switch if the stats component isn't already the viewer
		if(!m_Stats.isAdded())
		{
			setSelectionViewComponent(m_Stats);
			// The title changes at once while the swap itself is posted, so the title can change a
			// moment before the panel does.
			TextView title = (TextView)findViewById(R.id.profileTitleTextView);
			if(title != null)
			{
				title.setText(R.string.title_stats);
			}
		}
	}
	
	/**
	 * Posted so the table fills on the handler's thread; m_Stats must be a StatsView, and a view
	 * not made yet is skipped.
	 */
	public void loadStatsWindow(final LinkedHashMap<String, Long> table)
	{
		m_Handler.post(new Runnable() {
			@Override
			public void run() 
			{
				// The view may have read the table already when it was created. A reply can come
				// before the view is made, which then reads the table itself.
				if(m_Stats.getView() == null)
				{
					return;
				}
				((StatsView)m_Stats).clearTable();
				((StatsView)m_Stats).setStatsInfo(table);
			}
		});
	}
	
	public void showAvatarsWindow()
	{
		//only switch if the avatars component isn't already the viewer
		if(!m_Avatars.isAdded())
		{
			setSelectionViewComponent(m_Avatars);
			TextView title = (TextView)findViewById(R.id.profileTitleTextView);
			if(title != null)
			{
				title.setText(R.string.title_avatars);
			}
		}
	}
	
	public void showAchievementsWindow()
	{
		//only switch if the achievements component isn't already the viewer
		if(!m_Achievements.isAdded())
		{
			setSelectionViewComponent(m_Achievements);
			TextView title = (TextView)findViewById(R.id.profileTitleTextView);
			if(title != null)
			{
				title.setText(R.string.title_achievements);
			}
		}
	}
	
	public void showSocialWindow()
	{
		//only switch if the social component isn't already the viewer
		if(!m_Social.isAdded())
		{
			setSelectionViewComponent(m_Social);
			TextView title = (TextView)findViewById(R.id.profileTitleTextView);
			if(title != null)
			{
				title.setText(R.string.title_social);
			}
		}
	}
	
	public void showPretzilWindow()
	{
		//only switch if the pretzil component isn't already the viewer
		if(!m_Pretzil.isAdded())
		{
			setSelectionViewComponent(m_Pretzil);
			TextView title = (TextView)findViewById(R.id.profileTitleTextView);
			if(title != null)
			{
				title.setText(R.string.title_pretzil);
			}
		} 
	}
	
	/**
	 * Marks a reply as due. Unless a dialog is already up, it shows the updating dialog and starts
	 * the timer; a repeat call while the dialog is up only sets the flag again.
	 */
	public void waitForResponse()
	{
		m_ReplyDue = true;
		if (m_waitingDialog == null)
		{
			m_waitingDialog = showDialogFragment(6, null, AndroidCore.getContext().getString(R.string.updating_info));
			m_Handler.post(new Runnable() {
				@Override
				public void run() 
				{ 
					// Built inside the posted runnable so it is created on m_Handler's thread;
					// with 1500 ms in total and 500 ms ticks, only onFinish does work, 1.5 s after
					// the start.
					m_WaitingTimer = new CountDownTimer(1500,500) {

						@Override
						public void onFinish() {
							//the dialog is dismissed only after both this timer and
							//disableWaitResponse have fired
							if(m_DoubleDialogCheck)
							{
								// The timer came second, after the reply, so the dialog closes
								// now; for example, a reply at 0.4 s sets the flag, and this
								// finish at 1.5 s dismisses the dialog.
								m_DoubleDialogCheck = false;
								if (m_waitingDialog != null)
								{
									m_waitingDialog.dismiss();
									m_waitingDialog = null;
								}
							}
							else
							{
								// The timer came first, so the dialog stays up until
								// disableWaitResponse arrives and closes it.
								m_DoubleDialogCheck = true;
							}
						}

						@Override
						public void onTick(long millisUntilFinished) {
						}
					}.start();
				}
			});
		}
	}
	/**
	 * Clears the due flag so onResume will not reopen the dialog, then does its half of the
	 * two-event check: if the timer has already finished, it dismisses now; otherwise it sets the
	 * flag for onFinish.
	 */
	public void disableWaitResponse()
	{
		m_ReplyDue = false;
		if(m_DoubleDialogCheck)
		{
			m_DoubleDialogCheck = false;
			if(m_waitingDialog != null)
			{
				m_waitingDialog.dismiss();
				m_waitingDialog = null;
			}
		}
		else
		{
			m_DoubleDialogCheck = true;
		}
	}
}
