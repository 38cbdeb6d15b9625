package com.ralvidor.net.connection;

import android.os.Build;

import com.ralvidor.net.Connection;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;

public class Connection_Android extends Connection
{
	
	private static final String SOCKET_PREFIX = "socket://";
	
	private Socket socket = null;
	private URLConnection connection = null;
	
	static 
	{
		// This runs once when the class loads and changes a process-wide property, so on platform
		// level 7 or lower every HTTP connection in the app skips keep-alive.
		if(Build.VERSION.SDK_INT <= 7)
			System.setProperty("http.keepAlive", "false");
	}
	
	public Connection_Android(String url) throws IOException
	{
		if(url.startsWith(SOCKET_PREFIX))
		{
			String hostAndPort = url.substring(SOCKET_PREFIX.length());
			int colonIndex = hostAndPort.indexOf(":");			
			socket = new Socket(InetAddress.getByName(hostAndPort.substring(0, colonIndex)), Integer.parseInt(hostAndPort.substring(colonIndex + 1)));
			socket.setKeepAlive(true);
		}
		else
		{
			// openConnection does not connect yet, so request method and properties can still be
			// set until streams are opened. Output is enabled only when a body is written, since
			// the platform turns a GET with output into a POST.
			connection = (new URL(url)).openConnection();
	        connection.setDoInput(true);
		}
	}

	public void close() throws IOException 
	{
	}

	// 1 = socket, 2 = http, 0 = none
	public int getConnectionType() 
	{
		// The socket is checked first, but the constructor sets only one field, so the order only
		// matters when neither is set.
		return socket != null? CONNECTION_SOCKET: connection != null? CONNECTION_HTTP: CONNECTION_UNKNOWN;
	}

	public int getResponseCode() throws IOException 
	{
		// A socket has no status line, so a socket or an unset connection reports 0.
		return getConnectionType() == CONNECTION_HTTP? ((HttpURLConnection) connection).getResponseCode(): 0;
	}

	/**
	 * Returns null when neither transport is set. The HTTP stream is buffered and the socket
	 * stream is not.
	 */
	public DataInputStream openDataInputStream() throws IOException
	{
		DataInputStream stream = null;
		switch(getConnectionType())
		{
		case CONNECTION_SOCKET:
		{
			stream = new DataInputStream(socket.getInputStream());
			break;
		}
		case CONNECTION_HTTP:
		{
			stream = new DataInputStream(new BufferedInputStream(connection.getInputStream()));
			break;
		}
		default:
			break;
		}
		return stream;
	}

	public DataOutputStream openDataOutputStream() throws IOException 
	{
		DataOutputStream stream = null;
		switch(getConnectionType())
		{
		case CONNECTION_SOCKET:
		{
			stream = new DataOutputStream(socket.getOutputStream());
			break;
		}
		case CONNECTION_HTTP:
		{
			// This must come before getOutputStream, or the platform refuses to give an output
			// stream.
			connection.setDoOutput(true);
			stream = new DataOutputStream(new BufferedOutputStream(connection.getOutputStream()));
			break;
		}
		default:
			break;
		}
		return stream;
	}

	public Object getNativeConnection() 
	{
		Object o = null;
		switch(getConnectionType())
		{
		case CONNECTION_SOCKET:
		{
			o = socket;
			break;
		}
		case CONNECTION_HTTP:
		{
			o = connection;
			break;
		}
		default:
			break;
		}
		return o;
	}

	public void setRequestMethod(String value) 
	{
		// Calls on a socket connection are ignored without notice. Exceptions from the platform,
		// such as a method set after connecting, are swallowed, so the request keeps its previous
		// method.
		if(getConnectionType() != CONNECTION_HTTP)
			return;
		try
		{
			((HttpURLConnection)connection).setRequestMethod(value);
		}
		catch(Exception e)
		{
			return;
		}
	}

	public void setRequestProperty(String key, String value) 
	{
		if(getConnectionType() != CONNECTION_HTTP)
			return;
		try
		{
			((HttpURLConnection)connection).setRequestProperty(key, value);
		}
		catch(Exception e)
		{
			return;
		}	
	}
	
}
