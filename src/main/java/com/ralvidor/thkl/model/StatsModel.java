/*
 * Exposes the stats list of whichever profile model was last passed to setProfileModel.
 */
package com.ralvidor.thkl.model;

import com.ralvidor.model.Model;

import java.util.LinkedHashMap;

public class StatsModel extends Model 
{
	/******
	 * Private Data
	 ******/
	private ProfileModel m_ProfileModel = null;
	
	/******
	 * Public Functions
	 ******/
	public void setProfileModel(ProfileModel profileModel)
	{
		m_ProfileModel = profileModel;
	}
	
	@Override
	public void onDestroy() 
	{

	}
	
	public LinkedHashMap<String, Long> getStatsList()
	{
		// The profile model starts as null, so setProfileModel must be called before this method.
		return m_ProfileModel.getStatsList();
	}
}
