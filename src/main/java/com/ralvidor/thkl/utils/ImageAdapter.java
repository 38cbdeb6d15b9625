/*
 * Grid adapter that shows one avatar thumbnail per position and overlays a marker on the avatar
 * the player currently has selected. setIDs must supply the thumbnail resource IDs before the grid
 * asks for its count, because getCount reads the array length directly. The selected avatar is
 * read from PlayerData on every getView call, so a changed choice shows once the grid redraws.
 */
package com.ralvidor.thkl.utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralvidor.R;
import com.ralvidor.thkl.constants.Constants;
import com.ralvidor.thkl.model.PlayerData;

public class ImageAdapter extends BaseAdapter 
{
	// region: Members
	private Context 	m_Context;
	/**
	 * Null until setIDs runs, and getView returns no view while it is null.
	 */
	private int[]		m_ThumbIds = null;
	// endregion
	
	// region: Debugging
	private static final String TAG = "ImageAdapter.java";
	// endregion
	
	// region: Constructor / initializer
	public ImageAdapter(Context c) 
	{
		m_Context = c;
		
		Log.d( TAG, "Created the ImageAdapter" );
	}
	
	public void setIDs( int[] thumbIds )
	{
		m_ThumbIds = thumbIds;
		
	}// end setIDs()
	// endregion
	
	// region: Overriden methods
	public int getCount() 
	{
		return m_ThumbIds.length;
		
	}// end getCount()
	
	public Object getItem(int position) 
	{
		return m_ThumbIds[position];
		
	}// end getItem()

	public long getItemId(int position) 
	{
		// Positions past the end give -1 instead of throwing.
		return (m_ThumbIds.length > position) ? m_ThumbIds[position] : -1;
		
	}// end getItemId()

	public View getView(int position, View convertView, ViewGroup parent) 
	{
		FrameLayout 	layout = null;
		ImageView		backImage = null;
		ImageView		frontImage = null;
		
		if ( m_ThumbIds == null )
			return null;
		
		// Out-of-range avatar numbers fall back to avatar 1, and AVATAR_ANDROID is shown as
		// AVATAR_PRETZIL.
		int ID = PlayerData.getInstance().getAvatarIndex();
		if ( ID > 45 || ID < 0 )
			ID = 1;
		if ( ID == Constants.AVATAR_ANDROID )
			ID = Constants.AVATAR_PRETZIL;
		
		// Turns the one-based avatar number into the zero-based grid position it is compared with,
		// so avatar 3 marks position 2.
		ID--;
		
		if (convertView == null) 
		{  // if it's not recycled, initialize some attributes
			layout = (FrameLayout) View.inflate( m_Context, R.layout.profile_avatar_image, null );
			
			backImage = (ImageView) layout.findViewById( R.id.profileAvatarBackImage );
			frontImage = (ImageView) layout.findViewById( R.id.profileAvatarFrontImage );
			
			backImage.setImageResource( m_ThumbIds[position] );
			
			if ( position == ID )
				frontImage.setVisibility( View.VISIBLE );
			else
				frontImage.setVisibility( View.INVISIBLE );
		} 
		else 
		{
			// A recycled view still carries the previous position's image and marker, so both are
			// set again here.
			layout = (FrameLayout) convertView;
			backImage = (ImageView) layout.findViewById( R.id.profileAvatarBackImage );
			frontImage = (ImageView) layout.findViewById( R.id.profileAvatarFrontImage );
			
			backImage.setImageResource( m_ThumbIds[position] );
			
			if ( position == ID )
				frontImage.setVisibility( View.VISIBLE );
			else
				frontImage.setVisibility( View.INVISIBLE );
		}
		
		return layout;
		
	}// end getView()
	// endregion

}// end class ImageAdapter
