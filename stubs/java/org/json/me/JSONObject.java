/*
 * Stand-in for the json-me library (org.json.me), which no registry serves: a thin wrapper over
 * the platform's org.json.JSONObject.
 */
package org.json.me;

public class JSONObject
{
    private final org.json.JSONObject m_Object;

    JSONObject(org.json.JSONObject object)
    {
        m_Object = object;
    }

    public JSONObject(String source) throws JSONException
    {
        try
        {
            m_Object = new org.json.JSONObject(source);
        }
        catch (org.json.JSONException e)
        {
            throw new JSONException(e.getMessage());
        }
    }

    public boolean has(String key)
    {
        return m_Object.has(key);
    }

    public long getLong(String key) throws JSONException
    {
        try
        {
            return m_Object.getLong(key);
        }
        catch (org.json.JSONException e)
        {
            throw new JSONException(e.getMessage());
        }
    }

    public String getString(String key) throws JSONException
    {
        try
        {
            return m_Object.getString(key);
        }
        catch (org.json.JSONException e)
        {
            throw new JSONException(e.getMessage());
        }
    }
}
