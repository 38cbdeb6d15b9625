/*
 * Shows a grid of avatar images built from the game's avatar ID table and, when one is picked,
 * moves the selection cover and stores the chosen avatar index in PlayerData. onCreateView shapes
 * the ID list and hands it to an ImageAdapter. Clicks go to the controller in m_Listener, and
 * adjustForeground does its view and data work inside a Runnable posted to m_Handler.
 */
package com.ralvidor.thkl.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.ralvidor.R;
import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.controller.AvatarSelectionController;
import com.ralvidor.thkl.model.PlayerData;
import com.ralvidor.thkl.utils.GameUtility;
import com.ralvidor.thkl.utils.ImageAdapter;
import com.ralvidor.view.MyComponent;

public class AvatarSelectionView extends MyComponent
{
    private static final int GRID_PADDING = 10;     
    private View     my_View = null;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        my_View = inflater.inflate(R.layout.profile_avatars, container, false);
        
        // Each column is as wide as the selected-avatar frame image plus 10 pixels of padding.
        int width = getActivity().getResources().getDrawable(R.drawable.avatar_frame_selected).getIntrinsicWidth();
        ((GridView) my_View.findViewById(R.id.avatar_layout)).setColumnWidth(width+GRID_PADDING);
        
        int[] ids = GameUtility.getAvatarIDArray();
        // Drop the leading placeholder and skip the two entries after position 42
        if(ids[0] == -1)
        {
        	// The new list is three shorter than the table: entry 0 is dropped, and once i reaches
        	// AVATAR_PRETZIL each read jumps two ahead. For a 10-entry table with AVATAR_PRETZIL
        	// at 4, entries 1 to 3 and then 6 to 9 are kept.
        	int[] newIds;
        	newIds = new int[ids.length-3];
        	int offset = 0;
        	for(int i = 1; i < (ids.length-offset); ++i)
        	{
        		if(i==Constants.AVATAR_PRETZIL)
        			offset = 2;
        		newIds[i-1] = ids[i+offset];
        	
        	}
        	ids = newIds;
        }
        
        ImageAdapter adapter = new ImageAdapter(getActivity());
        adapter.setIDs(ids);
 
        GridView gridview = (GridView) my_View.findViewById(R.id.avatar_layout);
    	gridview.setAdapter(adapter);
        gridview
            .setOnItemClickListener((AvatarSelectionController) m_Listener);
        
        return my_View;
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
    
    public void adjustForeground(final int newID)
    {
    	m_Handler.post(new Runnable()
		{
			@Override
			public void run()
			{
		    	int seq = PlayerData.getInstance().getAvatarIndex();
		    	if(seq == Constants.AVATAR_ANDROID)
		    		seq = Constants.AVATAR_PRETZIL;
		    	GridView gridview = ((GridView)my_View.findViewById(R.id.avatar_layout)); 
		    	// getChildAt counts from the first visible grid item, so each position is shifted
		    	// by the scroll offset, and a cell scrolled out of view gives null and is skipped.
		    	int offset = gridview.getFirstVisiblePosition();
		    	
		    	//turn off old cover
		    	FrameLayout oldLayout = (FrameLayout)gridview.getChildAt(seq-1-offset);
		    	if(oldLayout != null)
		    	{
		    		((ImageView)oldLayout.findViewById(R.id.profileAvatarFrontImage)).setVisibility(View.INVISIBLE);
		    	}
		    	
		    	//turn on cover to the new avatar ID
		    	FrameLayout newLayout = (FrameLayout)gridview.getChildAt(newID-offset);
		    	// From here offset is reused to count the two table entries skipped in
		    	// onCreateView.
		    	if(newID+1>=Constants.AVATAR_PRETZIL)
		    		offset = 2;
		    	if(newLayout != null)
		    	{
		    		((ImageView)newLayout.findViewById(R.id.profileAvatarFrontImage)).setVisibility(View.VISIBLE); 
		    	}
		    	// Grid positions start at 0 while the stored index starts at 1. Past the skipped
		    	// entries two more are added, so with AVATAR_PRETZIL at 4, position 3 is stored as
		    	// 6.
		    	if(newID+1 < Constants.AVATAR_PRETZIL)
		    		PlayerData.getInstance().setAvatarIndex(newID+1);
		    	else
		    		PlayerData.getInstance().setAvatarIndex(newID+offset+1);
			} 
		});
    }
}
