package com.ralvidor.thkl.model;

import android.util.Log;

import com.ralvidor.model.Model;
import com.ralvidor.thkl.net.NetworkManager;
import com.ralvidor.thkl.net.events.GetPlayerStatEvent;
import com.ralvidor.thkl.views.ProfileView;

import java.util.LinkedHashMap;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class ProfileModel extends Model {

	/**
	 * TAG used for logging in LogCat
	 */
	private static final String TAG = "ProfileModel.java";
	/**
	 * Initial capacity of the statistics map
	 */
	private static final int TOP_PLAYERS_SIZE = 50;

	private LinkedHashMap<String, Long> m_StatsInfo = null;

	@Override
	public void onDestroy() {
		// Cleared so the next profile screen fetches the stats again.
		if (m_StatsInfo != null) {
			m_StatsInfo.clear();
			m_StatsInfo = null;
		}
	}

	public void clickedAvatars() {
		getListener().showAvatarsWindow();
	}

	public void clickedAchievements() {
		getListener().showAchievementsWindow();
	}

	public void clickedStats() {
		// A null map means the stats are not loaded yet. The request is sent and the window waits;
		// later clicks reuse the cached map.
		if (m_StatsInfo == null) {
			NetworkManager.getInstance().send(
					GetPlayerStatEvent.createGetPlayerStatEvent(
							PlayerData.getInstance().getName()));
			getListener().showStatsWindow();
			waitForResponse();
		} else
			getListener().showStatsWindow();

	}

	public void clickedSocial() {
		getListener().showSocialWindow();
	}

	public void clickedPretzil() {
		getListener().showPretzilWindow();
	}

	public void showStatsWindow() {
		getListener().loadStatsWindow(m_StatsInfo);
	}

	private ProfileView getListener() {
		return ((ProfileView) m_Listener);
	}

	public void waitForResponse() {
		getListener().waitForResponse();
	}

	public void disableWaitResponse() {
		getListener().disableWaitResponse();
	}

	/**
	 * @return List of statistics.
	 */
	public LinkedHashMap<String, Long> getStatsList() {
		return m_StatsInfo;
	}

	public void parseJSONStatsEvent(GetPlayerStatEvent event) {
		try {
			final String stats = event.getPlayerStat();

			JSONArray statsJSONArray = null;
			statsJSONArray = new JSONArray(stats);

			// Each parse replaces the previous map. LinkedHashMap keeps the server's order, and a
			// duplicate alias overwrites the value but keeps its first position.
			m_StatsInfo = new LinkedHashMap<String, Long>(TOP_PLAYERS_SIZE);

			for (int i = 0; i < statsJSONArray.length(); i++) {
				// A missing alias gives a "" key and a missing criteriaValue gives 0, so such rows
				// are still stored.
				String name = getStringFromJSONObject(statsJSONArray
						.getJSONObject(i), "alias");
				long value = getLongFromJSONObject(statsJSONArray
						.getJSONObject(i), "criteriaValue");
				m_StatsInfo.put(name, value);
			}

		} catch (JSONException jsonException) {
			// On failure the map keeps its previous value if the array did not parse, or holds
			// only the rows read before the error.
			Log.e(TAG, "Error when parsing or handling the JSONArray -- ");
			jsonException.printStackTrace();
		}
	}
	
	/**
	 * Fetches a long value from a JSONObject by a given key
	 * @param p_JSONObject the JSONObject to search in
	 * @param p_Key the key to search for the value with
	 * @return the long value associated with the given key in the given JSONObject
	 */
	private long getLongFromJSONObject(JSONObject p_JSONObject, String p_Key) {
		// Any failure or missing key yields 0.
		long returnValue = 0L;
		
		try {
			
			if (p_JSONObject != null && p_JSONObject.has(p_Key)) {
				returnValue = p_JSONObject.getLong(p_Key);
			}
			
		} catch (Exception e) {
			
		}
		
		return returnValue;
	}
	
	/**
	 * Fetches a String from a JSONObject by a given key
	 * @param p_JSONObject the JSONObject to search in
	 * @param p_Key the key to search for the value with
	 * @return the String associated with the given key in the given JSONObject
	 */
	private String getStringFromJSONObject(JSONObject p_JSONObject, String p_Key) {
		// Any failure or missing key yields "".
		String returnValue = "";
		
		try {
			
			if (p_JSONObject != null && p_JSONObject.has(p_Key)) {
				returnValue = p_JSONObject.getString(p_Key);
			}
			
		} catch (Exception e) {
			
		}
		
		return returnValue;
	}
}
