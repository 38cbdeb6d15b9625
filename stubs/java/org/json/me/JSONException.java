/*
 * Stand-in for the json-me library (org.json.me), which no registry serves: a thin wrapper, the
 * parsing and writing are done by the platform's org.json.
 */
package org.json.me;

public class JSONException extends Exception
{
    public JSONException(String message)
    {
        super(message);
    }
}
