/*
 * Static helpers for the game screens. They turn avatar indexes into drawable resource IDs or
 * decoded drawables, build the looping winner animation sized to a view, and turn hand-rank
 * constants into localized names. Resource names are resolved at run time through the application
 * context from AndroidCore, so the avatar and frame drawables must exist under exactly the names
 * built here. No state is kept apart from the shared avatar ID table.
 */
package com.ralvidor.thkl.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;

import com.ralvidor.AndroidCore;
import com.ralvidor.R;
import com.ralvidor.thkl.constants.Constants;

public class GameUtility 
{
	/**
	 * Slot 0 holds -1 and slot n holds the drawable for avatar n, so avatar numbers index the
	 * table directly from 1 to 45.
	 */
	private final static int[] avatarIndexWrapper = { -1, R.drawable.avatar0001, R.drawable.avatar0002, R.drawable.avatar0003, R.drawable.avatar0004, 
		         						R.drawable.avatar0005, R.drawable.avatar0006, R.drawable.avatar0007, R.drawable.avatar0008, R.drawable.avatar0009, 
		         						R.drawable.avatar0010, R.drawable.avatar0011, R.drawable.avatar0012, R.drawable.avatar0013, R.drawable.avatar0014, 
		         						R.drawable.avatar0015, R.drawable.avatar0016, R.drawable.avatar0017, R.drawable.avatar0018, R.drawable.avatar0019, 
		         						R.drawable.avatar0020, R.drawable.avatar0021, R.drawable.avatar0022, R.drawable.avatar0023, R.drawable.avatar0024, 
		         						R.drawable.avatar0025, R.drawable.avatar0026, R.drawable.avatar0027, R.drawable.avatar0028, R.drawable.avatar0029, 
		         						R.drawable.avatar0030, R.drawable.avatar0031, R.drawable.avatar0032, R.drawable.avatar0033, R.drawable.avatar0034, 
		         						R.drawable.avatar0035, R.drawable.avatar0036, R.drawable.avatar0037, R.drawable.avatar0038, R.drawable.avatar0039, 
		         						R.drawable.avatar0040, R.drawable.avatar0041, R.drawable.avatar0042, R.drawable.avatar0043, R.drawable.avatar0044, 
		         						R.drawable.avatar0045 };
	
	public static int getResourceIdentifier(int index)
	{
		int ID;
		try
		{
			// An index at or past AVATAR_PRETZIL_ID_OFFSET maps to the AVATAR_PRETZIL entry. Index
			// 0 hits the -1 placeholder and falls back to slot 1. For example, index 0 yields
			// R.drawable.avatar0001, and index 7 yields R.drawable.avatar0007 when 7 is below the
			// offset.
			ID = (index >= Constants.AVATAR_PRETZIL_ID_OFFSET) ? avatarIndexWrapper[Constants.AVATAR_PRETZIL] : ((avatarIndexWrapper[index] == -1) ? avatarIndexWrapper[1] : avatarIndexWrapper[index]);
		}
		catch( Exception e )
		{
			// A negative index, or one past the table end but below the offset, throws
			// ArrayIndexOutOfBoundsException. That exception lands here, and the first avatar is
			// used instead.
			Log.e("GameUtility", "Error found with getting of avatar. Index provided = " + index );
			ID = R.drawable.avatar0001;
		}
		
		return ID;
		
	}// getResourceIdentifier()
	
	public static int[] getAvatarIDArray()
	{
		// Returns the table itself, not a copy, so any write by a caller changes what
		// getResourceIdentifier returns afterwards.
		return avatarIndexWrapper;
		
	}// getAvatarIDArray()
	
	public static Drawable getAvatarWithIndex( Resources res, int index )
	{
		int avatarSizeIndex 	= 0;
		// The digit count comes from log10: index 7 gives 0 + 1 = 1 digit, 42 gives 2 and 123
		// gives 3. Zero is handled apart because log10(0) is negative infinity.
		boolean isZero			= ( index == 0 );
		
		if ( isZero )
			avatarSizeIndex = 1;
		else
			avatarSizeIndex = (int) (Math.log10( index )) + 1;
		
		String zeros = "";
		// Padding brings the number to four digits, so 7 becomes avatar0007 and 42 becomes
		// avatar0042. Four-digit indexes get no padding.
		switch( avatarSizeIndex )
		{
		case 0: break;
		case 1:
			zeros = "000";
			break;
		case 2:
			zeros = "00";
			break;
		case 3:
			zeros = "0";
			break;
		case 4: break;
		}// end switch()
				
		StringBuilder path = new StringBuilder();
		path.append( "avatar" ).append( zeros ).append( String.valueOf( index ) );
		int avatarID = res.getIdentifier( path.toString(), "drawable", AndroidCore.getContext().getPackageName() );
		
		Drawable avatar = new BitmapDrawable( res, BitmapFactory.decodeResource( res, avatarID ) );
		
		return avatar;
		
	}// end getAvatarWithIndex()
	
	public static AnimationDrawable createWinnerAnimation( View layout )
	{
		Resources res = AndroidCore.getContext().getResources();
		AnimationDrawable	winnerAnimation	= new AnimationDrawable();
		
		winnerAnimation.setOneShot( false );
		
		// Frames 1 through 6 are loaded as winner_animation_01 to winner_animation_06, each shown
		// for WINNING_ANIMATION_FRAME_DURATION. setOneShot(false) above makes the sequence loop.
		for ( int frameCounter = 1; frameCounter < 7; frameCounter ++ )
		{
			String resourceName	= new StringBuilder().append( "winner_animation_0" ).append( frameCounter ).toString();
			int frameID 		= res.getIdentifier( resourceName, "drawable", AndroidCore.getContext().getPackageName() );
			Bitmap bitmap 		= BitmapFactory.decodeResource( res, frameID );
			// Each frame is stretched to the view's current size, so the layout must already be
			// measured. Bitmap.createScaledBitmap rejects a width or height of zero.
			bitmap 				= Bitmap.createScaledBitmap( bitmap, layout.getWidth(), layout.getHeight(), false );
			winnerAnimation.addFrame( new BitmapDrawable( res, bitmap ), Constants.WINNING_ANIMATION_FRAME_DURATION );
			
		}// end for()
		
		return winnerAnimation;
		
	}// end createWinnerAnimation()
	
	public static String handNameToString(final int hand)
	{
		String handName = null;
		
		// Values matching no case get the same unknown string as HAND_UNKNOWN.
		switch( hand )
		{
		case Constants.HAND_UNKNOWN:	handName = AndroidCore.getContext().getString( R.string.unknown );			break;
		case Constants.HAND_HIGH_CARD:	handName = AndroidCore.getContext().getString( R.string.high_card );		break;
		case Constants.HAND_PAIR:	handName = AndroidCore.getContext().getString( R.string.pair );				break;
		case Constants.HAND_TWO_PAIR:	handName = AndroidCore.getContext().getString( R.string.two_pairs );		break;
		case Constants.HAND_THREE_OF_A_KIND:	handName = AndroidCore.getContext().getString( R.string.three_of_a_kind );	break;
		case Constants.HAND_STRAIGHT:	handName = AndroidCore.getContext().getString( R.string.straight );			break;
		case Constants.HAND_FLUSH:	handName = AndroidCore.getContext().getString( R.string.flush );			break;
		case Constants.HAND_FULL_HOUSE:	handName = AndroidCore.getContext().getString( R.string.full_house );		break;
		case Constants.HAND_FOUR_OF_A_KIND:	handName = AndroidCore.getContext().getString( R.string.four_of_a_kind );	break;
		case Constants.HAND_STRAIGHT_FLUSH:	handName = AndroidCore.getContext().getString( R.string.straight_flush );	break;
		case Constants.HAND_ROYAL_FLUSH:	handName = AndroidCore.getContext().getString( R.string.royal_flush );		break;
		default:	handName = AndroidCore.getContext().getString( R.string.unknown );			break;
		
		}
		
		return handName;
		
	}

}// end class GameUtility
