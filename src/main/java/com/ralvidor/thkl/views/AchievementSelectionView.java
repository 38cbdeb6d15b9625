package com.ralvidor.thkl.views;

import android.graphics.Typeface;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvidor.R;
import com.ralvidor.thkl.model.AchievementSelectionModel;
import com.ralvidor.thkl.model.achievements.Achievement;
import com.ralvidor.view.MyComponent;

import java.util.Collection;

/**
 * Fragment for the profile achievements tab. It builds one row per achievement, with a progress
 * strip, an image, a name and a description.
 */
public class AchievementSelectionView extends MyComponent
{
    //***********************************************************
    // Data Members
    //***********************************************************
    private static final String TAG     = "AchievementSelectionView.java";
    private View                     my_View = null;
    
    //***********************************************************
    // Override Methods
    //***********************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        Log.d(TAG, "onCreateView called");
        // Kept in a field so showAchievementList can append rows to this layout.
        my_View = inflater.inflate(R.layout.profile_achievements, container,
            false);
        // Rows are added into the freshly inflated layout, so recreating the view does not stack
        // duplicates into an old one.
        showAchievementList();
      
        return my_View;            
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();        
    }
    
    //***********************************************************
    // Public Interface
    //***********************************************************
    /*
     * The displays the list of achievements to the player at their
     * profile screen under the achievements tab
     */
    public void showAchievementList()
    {
        // m_Model must be an AchievementSelectionModel before the view is created. An empty
        // collection leaves the list empty.
        Collection<Achievement> achievements = getModel().getAchievements();
        Typeface customFont = Typeface.createFromAsset(
                this.getActivity().getAssets(), "fonts/232MKM.TTF");
        
        float fontSize = getResources().getDimension(R.dimen.default_font_size);
        
        //create the individual view item for each achievement and add to the
        //overall list scroll view
        for(Achievement achievement : achievements)
        {
            // Null entries are skipped without adding a row.
            if(achievement != null)
            {
                // The completion rate is used as a fraction from 0 to 1. For example, 0.25 becomes
                // level 2500, filling a quarter of the strip.
                float achievementProgress = achievement.getCompletionRate();

                //The view for a particular achievement     
                LinearLayout item = (LinearLayout) View.inflate(this.getActivity(), 
              R.layout.profile_achievement_item, null);
                
                //creates the achievement_progress background for the center strip
                //and sets its level to the progress of that particular achievement
                LayerDrawable bar = (LayerDrawable)getResources().getDrawable(R.drawable.achievement_progress);
                // The layer id selects the clip layer inside the layered drawable. The cast throws
                // if that layer is not a ClipDrawable.
                ClipDrawable progress = (ClipDrawable)bar.findDrawableByLayerId(R.id.achievement_progress);
                //ClipDrawable levels range from 0 to 10,000, so the progress rate is scaled by 10,000
                progress.setLevel((int)(achievementProgress*10000));
                
                // The progress drawable replaces the center layout's own background.
                item.findViewById(R.id.profile_achievement_item_center_layout).setBackgroundDrawable(bar);
                // An alpha of 100 out of 255 draws the strip at about 39 percent opacity.
                item.findViewById(R.id.profile_achievement_item_center_layout).getBackground().setAlpha(100);
                
                //set the achievement image, if said achievement has been
                //unlocked
                if(achievement.isUnlocked())
                {
                    ((ImageView)item.findViewById(R.id.profile_achievement_item_image)).
                    setImageResource(achievement.getImageId());
                }
                //set the achievement name
                ((TextView) item.findViewById(R.id.profile_achievement_item_name_text))
                    .setText(achievement.getName());
                ((TextView) item.findViewById(R.id.profile_achievement_item_name_text)).setTypeface(customFont,Typeface.BOLD);
                ((TextView) item.findViewById(R.id.profile_achievement_item_name_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

                //set the achievement description
                ((TextView) item.findViewById(R.id.profile_achievement_item_description_text))
                    .setText(achievement.getDescription());
                ((TextView) item.findViewById(R.id.profile_achievement_item_description_text)).setTypeface(customFont,Typeface.NORMAL);
                ((TextView) item.findViewById(R.id.profile_achievement_item_description_text)).setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
 
                //add the view item for the achievement to our layout
                ((LinearLayout)my_View.findViewById(R.id.profile_achievement_layout)).addView(item);
            }
        }
        //reset the view
        my_View.invalidate();    
    }
    
    /**
     * The cast throws if the assigned model is of another type.
     */
    private AchievementSelectionModel getModel()
    {
        return (AchievementSelectionModel) m_Model;
    }
    
}
