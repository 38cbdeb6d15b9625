/*
 * Stores login profiles, a single bootloader row naming the profile to start with, and per-profile
 * achievement progress in a local SQLite database. The inner helper creates the three tables,
 * inserts the starting bootloader row, and holds the one SQLiteDatabase that all queries and
 * updates use. open() must run before any other call, because the helper only sets that database
 * in open() or onCreate(). Query methods hand back a cursor already on its first row, or null when
 * nothing matched, and the caller owns and closes it. Update methods return true only when exactly
 * one row changed.
 */
package com.ralvidor.thkl.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.HashMap;

public class THKLiveDatabase 
{
	// DEBUGGING
	private static final String TAG = "THKLiveDatabase";
	
	// Table names
	private static final String BOOTLOADER_TABLE_NAME 			= "Bootloader";
	private static final String PROFILE_TABLE_NAME 				= "Profile";
	private static final String ACHIEVEMENT_TABLE_NAME 			= "Achievement";
	
	// Common columns
	private static final String PROFILE_ID 						= "ProfileID";
	
	// BootLoader columns
	private static final String BL_IDENTIFIER 					= "ID";
	/**
	 * The LastModified name is shared by all three tables, and ID by Bootloader and Profile. The
	 * table named in each statement decides which column is meant.
	 */
	private static final String BL_LAST_MODIFIED_TSTAMP			= "LastModified";
	
	// Profile columns
	private static final String PROFILE_IDENTIFIER 				= "ID";
	private static final String USERNAME 						= "Username";
	private static final String PASSWORD 						= "Password";
	private static final String PROFILE_LAST_CONNECTED_TSTAMP	= "LastConnected";
	private static final String PROFILE_LAST_MODIFIED_TSTAMP	= "LastModified";
	
	// Achievement columns
	private static final String ACHIEVEMENT_IDENTIFIER 			= "AchievementID";
	private static final String ACHIEVEMENT_FREQ_COUNTER 		= "FrequencyCounter";
	private static final String ACHIEVEMENT_UNLOCK_TSTAMP 		= "UnlockedTimestamp";
	private static final String ACHIEVEMENT_LAST_MOD_TSTAMP		= "LastModified";
	
	// SQLHelper Class to grant access to SQLite database
	private final THKLiveDBHelper 				mDBHelper;
	private static HashMap<String, String> 		mColumnMap = buildColumnMap();

    /**
     * Builds a map of the column names to their projections, defining aliases where needed.
     * All columns are included, even if the value is the key.
     */
    private static HashMap<String, String> buildColumnMap() 
    {
        HashMap<String, String> map = new HashMap<String, String>();
        
        map.put( USERNAME, USERNAME );
        map.put( PASSWORD, PASSWORD );
        // ID is the only aliased entry, reading SQLite's built-in rowid under the column's name.
        // It equals the autoincrement key because an integer primary key is the rowid.
        map.put( BL_IDENTIFIER, "rowid AS " + BL_IDENTIFIER );
        map.put( BL_LAST_MODIFIED_TSTAMP, BL_LAST_MODIFIED_TSTAMP + " ");
        map.put( PROFILE_ID, PROFILE_ID );
        map.put( PROFILE_LAST_CONNECTED_TSTAMP, PROFILE_LAST_CONNECTED_TSTAMP );
        map.put( PROFILE_ID, PROFILE_ID );
        map.put( ACHIEVEMENT_IDENTIFIER, ACHIEVEMENT_IDENTIFIER );
        map.put( ACHIEVEMENT_FREQ_COUNTER, ACHIEVEMENT_FREQ_COUNTER );
        map.put( ACHIEVEMENT_UNLOCK_TSTAMP, ACHIEVEMENT_UNLOCK_TSTAMP );

        return map;
    }

	/**
     * Constructor - takes the context to allow the database to be
     * opened/created
     * @param cnt the Context within which to work
     */
    public THKLiveDatabase(Context cnt)
    {
    	// Building the helper does not open the database; open() does.
    	mDBHelper = new THKLiveDBHelper(cnt);
    }
    
    /**
     * @return {@link Cursor}
     */
    public Cursor getBootLoader()
    {
    	Cursor cursor = null;
    	String[] fields=null;
    	
    	// Only ID and ProfileID are selected; LastModified is not read back here.
    	Cursor temp = mDBHelper.getDatabase().rawQuery("SELECT " + 
	    		BL_IDENTIFIER + ", " +
				PROFILE_ID +
	        	" FROM " +
	        	BOOTLOADER_TABLE_NAME , fields);
    	
    	if(temp != null)
		{
			try
			{
				// An empty result is closed and null is returned, so callers test for null instead
				// of counting rows. If moving throws, the cursor is still returned after logging.
				if(temp.moveToFirst())
					cursor = temp;
				else
					temp.close();
			}
			catch ( Exception e )
			{
				Log.e( TAG, "Error in getBootloader()" );
				cursor = temp;
			}
	    	
		}
    	
    	
    	return cursor;
    }
    
    /**
     * @return {@link Cursor}
     */
    public Cursor getProfile( long profileID)
    {
    	Cursor cursor = null;
    	String[] fields=null;
    	
    	// The numeric ID is spliced in as a quoted literal. SQLite applies the ID column's integer
    	// affinity to it, so '5' still matches the row with ID 5.
    	Cursor temp = mDBHelper.getDatabase().rawQuery("SELECT " + 
				USERNAME + ", " +
				PROFILE_IDENTIFIER + ", " +
				PASSWORD +
	        	" FROM " +
	        	PROFILE_TABLE_NAME + " WHERE "
	        	+ PROFILE_IDENTIFIER + " = " + "'" + String.valueOf(profileID) + "'" , fields);
    	
    	if(temp != null)
		{
			try
			{
				if(temp.moveToFirst())
					cursor = temp;
				else
					temp.close();
			}
			catch ( Exception e )
			{
				Log.e( TAG, "Error in getProfiles()" );
				cursor = temp;
			}
	    	
		}
    	
    	
    	return cursor;
    }
    
    /**
     * @return {@link Cursor}
     */
    public Cursor getProfile(String username)
    {
    	Cursor cursor = null;
    	String[] fields = { String.valueOf( username ) };
    	
    	// The username is passed as a bound argument for the ? placeholder, so quotes in it need
    	// no escaping.
    	Cursor temp = mDBHelper.getDatabase().rawQuery("SELECT " + 
				USERNAME + ", " +
				PROFILE_IDENTIFIER + ", " +
				PASSWORD +
	        	" FROM " +
	        	PROFILE_TABLE_NAME + " WHERE "
	        	+ USERNAME + " = ?" , fields);
    	
    	if(temp != null)
		{
			try
			{
				if(temp.moveToFirst())
					cursor = temp;
				else
					temp.close();
			}
			catch ( Exception e )
			{
				Log.e( TAG, "Error in getProfiles()" );
				cursor = temp;
			}
	    	
		}
    	
    	
    	return cursor;
    }
    
    /**
     * @return {@link Cursor}
     */
    public Cursor getAchievements( long profileId )
    {
    	Cursor cursor = null;
    	String[] fields=null;
    	
    	// Returns every achievement row for the profile, using the same quoting as
    	// getProfile(long).
    	Cursor temp = mDBHelper.getDatabase().rawQuery("SELECT " + 
	    		PROFILE_ID + 
	    		", " + ACHIEVEMENT_IDENTIFIER +
	    		", " + ACHIEVEMENT_FREQ_COUNTER +
	    		", " + ACHIEVEMENT_UNLOCK_TSTAMP +
	    		", " + ACHIEVEMENT_LAST_MOD_TSTAMP +
	        	" FROM " +
	        	ACHIEVEMENT_TABLE_NAME + " WHERE "
	        	+ PROFILE_ID + " = " + "'" + profileId + "'" , fields);
    	
    	if(temp != null)
		{
			try
			{
				if(temp.moveToFirst())
					cursor = temp;
				else
					temp.close();
			}
			catch ( Exception e )
			{
				Log.e( TAG, "Error in getAchievements(long profileId)" );
				cursor = temp;
			}
	    	
		}
    	
    	
    	return cursor;
    }
    
    /**
     * @return {@link Long}
     */
    public long addProfile(String username, String password, boolean connected)
    {
    	ContentValues newProfile = new ContentValues();
    	
    	newProfile.put( USERNAME, username);
    	newProfile.put( PASSWORD, password);
    	// LastConnected is NULL for a profile created while not connected, and LastModified is
    	// always the insert time.
    	newProfile.put(PROFILE_LAST_CONNECTED_TSTAMP,
    			((connected) ? Long.valueOf(System.currentTimeMillis()) : null));
    	newProfile.put(PROFILE_LAST_MODIFIED_TSTAMP, Long.valueOf(System.currentTimeMillis()));
    	
    	// insert returns the new row ID, or -1 when it fails, for example when the username is
    	// already taken under the UNIQUE constraint.
    	return mDBHelper.getDatabase().insert(PROFILE_TABLE_NAME, null, newProfile);
    }
    
    public boolean updateBootLoader(long profileID)
    {
    	boolean 		result 			= true;
    	ContentValues 	contentValues = new ContentValues();
    	
    	// Zero or a negative ID stores NULL, the same empty state the starting row has.
    	if ( profileID > 0 )
    		contentValues.put( PROFILE_ID, Long.valueOf( profileID ) );
    	else
    		contentValues.putNull( PROFILE_ID );
    	// The update below has no where clause and touches every bootloader row. Exactly one
    	// affected row counts as success only while the table holds just the single row inserted
    	// in onCreate.
    	contentValues.put( BL_LAST_MODIFIED_TSTAMP, Long.valueOf( System.currentTimeMillis() ) );
    	
		// Update the bootloader now
	    int affectedRows = mDBHelper.getDatabase().update( BOOTLOADER_TABLE_NAME, contentValues, null, null);
	    
	    //Check to make sure the number of rows affected was the expected value 
	    if( affectedRows != 1 )
	    {
	    	Log.e(TAG, "Unexpected result returned when updating bootloader, rows affected by the update = " + String.valueOf( affectedRows ) );
	    	result = false; 
	    }
    	
    	return result;
    }
    
    public boolean updateProfile( long profileID, String username, String password, boolean connected )
    {
    	boolean 		result 			= true;
    	String 			selectionClause = " " + PROFILE_IDENTIFIER + " = ?";
    	String[] 		selectionArgs 	= {String.valueOf( profileID )};
    	ContentValues 	contentValues = new ContentValues();
    	
		contentValues.put( USERNAME, username );
		contentValues.put( PASSWORD, password );
		
		// LastConnected changes only when connected is true, otherwise the stored time is kept.
		// LastModified is always refreshed.
		if ( connected )
			contentValues.put( PROFILE_LAST_CONNECTED_TSTAMP, Long.valueOf(System.currentTimeMillis()));
		
		contentValues.put( PROFILE_LAST_MODIFIED_TSTAMP, Long.valueOf( System.currentTimeMillis()) );
    	
		// Update the profile now
	    int affectedRows = mDBHelper.getDatabase().update( PROFILE_TABLE_NAME, contentValues, selectionClause, selectionArgs);
	    
	    //Check to make sure the number of rows affected was the expected value 
	    if( affectedRows != 1 )
	    {
	    	Log.e(TAG, "Unexpected result returned when updating profile for " + username + ", # of rows affected by the update = " + String.valueOf( affectedRows ) );
	    	result = false;
	    }
    	
    	return result;
    }
    
    public boolean updateAchievement( long profileID, long achievementID, long frequencyCounter, long unlockedTimestamp, long lastModifiedTimestamp )
    {
    	boolean result;
    	
    	// Rejects a profile ID of zero or below and a negative achievement ID, returning false
    	// with no database access.
    	if ( profileID > 0 && achievementID >= 0 )
    	{
    		String selectionClause = " " + PROFILE_ID + " = ? AND " + ACHIEVEMENT_IDENTIFIER + " = ?";
	    	String[] selectionArgs = { String.valueOf( profileID ), String.valueOf( achievementID ) };
	    	
	    	ContentValues contentValues = new ContentValues();
	    	
			contentValues.put( PROFILE_ID, profileID );
			contentValues.put( ACHIEVEMENT_IDENTIFIER, achievementID );
			contentValues.put( ACHIEVEMENT_FREQ_COUNTER, frequencyCounter );
			contentValues.put( ACHIEVEMENT_UNLOCK_TSTAMP, unlockedTimestamp );
			contentValues.put( ACHIEVEMENT_LAST_MOD_TSTAMP, lastModifiedTimestamp );
			
			long 	rowID			= -1;
			boolean rowExists 		= true;
			int 	affectedRows 	= 0;
			
			// The insert comes first. The UNIQUE(ProfileID, AchievementID) ON CONFLICT FAIL
			// constraint makes insertOrThrow throw for a pair that already exists, and the
			// exception is caught. rowID then stays -1, so the update branch below rewrites that
			// row.
			try
			{
				// Try to insert the achievement as a new row
				rowID = mDBHelper.getDatabase().insertOrThrow( ACHIEVEMENT_TABLE_NAME, null, contentValues );
			}
			catch( SQLiteException sqlE )
			{
				sqlE.printStackTrace();
			}
			
			// The id stays -1 if the insert failed (e.g. a row already exists for the values of profileID && achievementID)
			if ( rowID == -1 )
			{
				// The insert failed, so update the existing row instead
				if ( rowExists )
				{
					// The update matches on the same pair and writes all five values, including
					// the two IDs it matched on.
					affectedRows = mDBHelper.getDatabase().update( ACHIEVEMENT_TABLE_NAME, contentValues, selectionClause, selectionArgs );
					
				}
				
		    	if ( affectedRows == 1 ) // Check to make sure only the intended single row was affected
		    	{
		    		result = true;
		    	}
		    	else
		    	{
		    		Log.e( TAG, "Unexpected result returned when updating achievementID " + 
		    				String.valueOf( achievementID ) + " for user's profile, # of rows affected by the update = " + String.valueOf( affectedRows ) );
		    		result = false;
		    	}
			}
			else // The achievement was inserted as a new row
				result = true;
    	}
    	else
    	{
    		result = false;
    	}
    	
    	
    	return result;
    }

    public void open()
    {
    	// Getting a writable database may first run onCreate or onUpgrade on a new or older file.
    	mDBHelper.open();
    }
    
    public void close()
    {
    	mDBHelper.close();
    }

	/**
     * DB Helper class.
     */
    private class THKLiveDBHelper extends SQLiteOpenHelper
    {

        private static final String 	TAG = "THKLiveDBHelper";
        private static final String 	DATABASE_NAME = "thk_live.db";
        /**
         * Raising this number makes onUpgrade run on existing installs.
         */
        private static final int 		DATABASE_VERSION = 2;
        
        private static final String 	DATABASE_CREATE_BOOTLOADER_TABLE =
            	"create table " + BOOTLOADER_TABLE_NAME + " (" + BL_IDENTIFIER + " integer primary key autoincrement, "
            	+ PROFILE_ID + " integer, " + BL_LAST_MODIFIED_TSTAMP + " integer);";
        
        private static final String 	DATABASE_CREATE_PROFILE_TABLE =
            	"create table " + PROFILE_TABLE_NAME + " (" + PROFILE_IDENTIFIER + " integer primary key autoincrement, "
            	+ USERNAME + " text not null unique, "
            	+ PASSWORD + " text not null, " 
            	+ PROFILE_LAST_CONNECTED_TSTAMP  + " integer" 
            	+ ", " 
            	+ PROFILE_LAST_MODIFIED_TSTAMP  + " integer);";
        
        /**
         * Unlike the other two tables, this one is created with if not exists, and onUpgrade does
         * not drop it. Achievement rows therefore survive an upgrade while profiles and the
         * bootloader are rebuilt.
         */
        private static final String 	DATABASE_CREATE_ACHIEVEMENT_TABLE =
            	"create table if not exists " + ACHIEVEMENT_TABLE_NAME + " (_id integer primary key autoincrement, "
            	+ PROFILE_ID + " integer not null, " 
            	+ ACHIEVEMENT_IDENTIFIER + " integer not null, " 
            	+ ACHIEVEMENT_FREQ_COUNTER + " integer, " 
            	+ ACHIEVEMENT_UNLOCK_TSTAMP + " integer, "
            	+ ACHIEVEMENT_LAST_MOD_TSTAMP + " integer, "
            	+ "UNIQUE(" + PROFILE_ID + ", " + ACHIEVEMENT_IDENTIFIER + ")"
            	+ " ON CONFLICT FAIL);";
     
        private SQLiteDatabase m_Database;
        
        public THKLiveDBHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * @param myDB from parent
         * @return nothing
         */
        @Override
        public void onCreate(SQLiteDatabase myDB)
        {
        	// Storing the database here lets createBootLoader use it while the helper is still
        	// inside onCreate.
        	m_Database = myDB;
        	
        	// Initiate the bootloader table
            Log.d(TAG, "Creating bootloader...");
            m_Database.execSQL(DATABASE_CREATE_BOOTLOADER_TABLE);
            
            // Initiate the profiler
            Log.d(TAG, "Creating profiler...");
            m_Database.execSQL(DATABASE_CREATE_PROFILE_TABLE);
            
            //Initiate the achievement log
            Log.d(TAG, "Creating achievement persister ...");
            m_Database.execSQL(DATABASE_CREATE_ACHIEVEMENT_TABLE);
            
            //Create initial bootloader row
            createBootLoader();
        }

        /**
         * @param myDB from parent
         * @param oldVersion old db version as integer value
         * @param newVersion new db version as integer value
         * @return nothing
         */
        @Override
        public void onUpgrade(SQLiteDatabase myDB, int oldVersion, int newVersion)
        {
            Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
                    + newVersion + ", which will destroy all old data");
            // Only Bootloader and Profile are dropped. onCreate then recreates them, leaves the
            // existing Achievement table as it is, and inserts a fresh bootloader row with no
            // profile.
            myDB.execSQL("DROP TABLE IF EXISTS " + BOOTLOADER_TABLE_NAME);
            myDB.execSQL("DROP TABLE IF EXISTS " + PROFILE_TABLE_NAME);
	        onCreate(myDB);
        }
        
        /**
         * Inserts the starting row with a NULL ProfileID, and updateBootLoader later overwrites
         * this row.
         */
        public long createBootLoader()
        {
        	ContentValues defaultBootLoader = new ContentValues();
        	
        	defaultBootLoader.putNull( PROFILE_ID );
        	defaultBootLoader.put( BL_LAST_MODIFIED_TSTAMP, Long.valueOf( System.currentTimeMillis() ) );
        	
        	return m_Database.insert( BOOTLOADER_TABLE_NAME, null, defaultBootLoader );
        	
        }
        
        public void open()
        {
        	m_Database = this.getWritableDatabase();
        }
        
        @Override
        public void close()
        {
        	// Closes the helper's databases, then the stored reference, which open() or onCreate
        	// must already have set.
        	super.close();
        	m_Database.close();
        }
        
        public SQLiteDatabase getDatabase()
        {
        	// Null until open() has run, so queries made before it fail.
        	return m_Database;
        }
       
    }
	
}
