/*
 * Stand-in for the json-me library (org.json.me), which no registry serves: a thin wrapper over
 * the platform's org.json.JSONArray.
 */
package org.json.me;

public class JSONArray
{
    private final org.json.JSONArray m_Array;

    public JSONArray(String source) throws JSONException
    {
        try
        {
            m_Array = new org.json.JSONArray(source);
        }
        catch (org.json.JSONException e)
        {
            throw new JSONException(e.getMessage());
        }
    }

    public int length()
    {
        return m_Array.length();
    }

    public JSONObject getJSONObject(int index) throws JSONException
    {
        try
        {
            return new JSONObject(m_Array.getJSONObject(index));
        }
        catch (org.json.JSONException e)
        {
            throw new JSONException(e.getMessage());
        }
    }
}
