/*
 * Stand-in for the json-me library (org.json.me), which no registry serves: a thin wrapper that
 * builds the text with the platform's org.json.JSONStringer and writes it to its Writer when the
 * outermost object ends.
 */
package org.json.me;

import java.io.IOException;
import java.io.Writer;

public class JSONWriter
{
    private final Writer m_Writer;
    private final org.json.JSONStringer m_Stringer = new org.json.JSONStringer();
    private int m_Depth = 0;

    public JSONWriter(Writer writer)
    {
        m_Writer = writer;
    }

    public JSONWriter object() throws JSONException
    {
        try
        {
            m_Stringer.object();
        }
        catch (org.json.JSONException e)
        {
            throw new JSONException(e.getMessage());
        }
        m_Depth++;
        return this;
    }

    public JSONWriter key(String key) throws JSONException
    {
        try
        {
            m_Stringer.key(key);
        }
        catch (org.json.JSONException e)
        {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    /**
     * A null value is written as JSON null.
     */
    public JSONWriter value(Object value) throws JSONException
    {
        try
        {
            m_Stringer.value(value);
        }
        catch (org.json.JSONException e)
        {
            throw new JSONException(e.getMessage());
        }
        return this;
    }

    public JSONWriter endObject() throws JSONException
    {
        try
        {
            m_Stringer.endObject();
            // Nothing reaches the Writer before the outermost object ends, unlike json-me, which
            // writes each part as it is called.
            if (--m_Depth == 0)
            {
                m_Writer.write(m_Stringer.toString());
            }
        }
        catch (org.json.JSONException e)
        {
            throw new JSONException(e.getMessage());
        }
        catch (IOException e)
        {
            throw new JSONException(e.getMessage());
        }
        return this;
    }
}
