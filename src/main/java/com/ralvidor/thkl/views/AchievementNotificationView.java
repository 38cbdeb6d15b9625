package com.ralvidor.thkl.views;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvidor.AndroidCore;
import com.ralvidor.RalvidorGame;
import com.ralvidor.R;
import com.ralvidor.thkl.model.achievements.Achievement;
import com.ralvidor.view.MyComponent;

/**
 * This View controls when and how the achievement notification widget shows up
 */
public class AchievementNotificationView extends MyComponent
{
    /**
     * Five seconds. With the one second interval below, onTick fires about five times, but only
     * onFinish does any work.
     */
    private static final int NOTIFICATION_LIFESPAN_MILLIS = 5000;
    
    /**
     * The CountDownTimer used for the notification widget
     */
    private CountDownTimer m_Timer;
    
    /**
     * This View associated with this object
     */
    private View           m_View;
    
    /**
     * The Achievement this notification represents
     */
    private Achievement    m_Achievement;
    
    /**
     * Constructor
     */
    public AchievementNotificationView(Achievement _achievement)
    {
        // The achievement may be null. In that case the notification keeps the layout's default
        // contents.
        super();
    	
    	//The achievement associated with the notification widget
        m_Achievement = _achievement;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        //Changes the xml for this fragment
        m_View = inflater.inflate(R.layout.thkl_notification, container, false);
        //If there is an achievement associated with this fragment, customize
        //the notification
        if (m_Achievement != null)
        {
            // Must run after inflation, because it looks up children of m_View.
            customizeNotification();
        }
        
        //this is a timer which assigns how long this notification widget will
        // live
        m_Timer = new CountDownTimer(NOTIFICATION_LIFESPAN_MILLIS, 1000)
        {
            
            // Ticks are ignored; the timer exists only for its end.
            @Override
            public void onTick(long millisUntilFinished)
            {
            }
            
            // Removal comes before show, so the next queued notification appears only after this
            // one has left. The application context must be a RalvidorGame or the cast throws.
            public void onFinish()
            {
                ((RalvidorGame) AndroidCore.getContext())
                    .removeAchievementFragment(AchievementNotificationView.this);
                //immediately after this fragment is removed,
                //we check the notificationqueue and see if there
                // is another notification waiting behind this one
                ((RalvidorGame) AndroidCore.getContext())
                    .showAchievementFragment();
            }
        }.start();
        
        return m_View;
    }
    
    /**
     * Customizes the TextViews in the notification. Shows title, description,
     * image, etc.
     */
    private void customizeNotification()
    {
        // The font is loaded from assets each time a notification is customized.
        Typeface customFont = Typeface.createFromAsset(getActivity().getAssets(),
            "fonts/232MKM.TTF");
        //set the name of the achievement as the title
        ((TextView) m_View.findViewById(R.id.notificationTitleText))
            .setText(m_Achievement.getName());
        ((TextView) m_View.findViewById(R.id.notificationTitleText)).setTypeface(customFont,Typeface.BOLD);
        //set the description as the description of the achievement
        ((TextView) m_View.findViewById(R.id.notificationDescriptionText))
            .setText(m_Achievement.getDescription());
        ((TextView) m_View.findViewById(R.id.notificationDescriptionText)).setTypeface(customFont,Typeface.NORMAL);
        //set the image as the actual achievement image
        //if the achievement is not unlocked do not
        //set the image
        if (m_Achievement.isUnlocked())
        {
            ((ImageView) m_View.findViewById(R.id.notificationAchievementImage))
                .setImageResource(m_Achievement.getImageId());
        }
    }
    
    @Override
    public void onDestroy()
    {
        // Releases references held by this fragment once it is destroyed.
        m_View = null;
        m_Timer = null;
        m_Achievement = null;
        super.onDestroy();
    }
}
