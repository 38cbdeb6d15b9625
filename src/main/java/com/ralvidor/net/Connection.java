package com.ralvidor.net;

import com.ralvidor.net.connection.Connection_Android;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Provides an abstract interface to the platform's connection
 * types. The static open method is used to instantiate.
 * An !IOException! is thrown if any errors occur.
 * Note that
 * aside from a couple of constants and the static open method
 * this class is useful mostly as a proxy within the package.
 *
 */
public abstract class Connection {

    /**---------------------**
     *        Constants        *
     **---------------------**/

    public static final int CONNECTION_UNKNOWN = 0;
    /**
     * Values returned by getConnectionType; the worker only branches on socket and HTTP.
     */
    public static final int CONNECTION_SOCKET = 1;
    public static final int CONNECTION_HTTP = 2;

    /**
     * Only this response code is treated as success for HTTP requests.
     */
    public static final int HTTP_OK = 200;

    public static final String GET = "GET";
    public static final String POST = "POST";

    /**---------------------**
     *        Methods        *
     **---------------------**/

    public static final Connection open(String url) throws java.io.IOException {
        // Always opens the Android implementation; the URL format is whatever that class accepts.
        return new Connection_Android(url);
    }
    abstract public int getConnectionType();

    abstract public int getResponseCode() throws java.io.IOException;

    abstract public void setRequestMethod(String method);

    abstract public Object getNativeConnection();

    abstract public void close()
    throws java.io.IOException;

    abstract public void setRequestProperty(String key, String value);

    abstract public DataOutputStream openDataOutputStream()
        throws java.io.IOException;

    abstract public DataInputStream openDataInputStream()
        throws java.io.IOException;


}
