/*
 * Android back end that reports every transport as covered and opens each Connection straight from
 * the given URL. sendDataGetResponse chains sendData, which opens the connection, sets headers and
 * writes any body, with getData, which reads the whole reply. Any exception along the way becomes
 * a null result.
 */
package com.ralvidor.net.configuration;

import com.ralvidor.net.Connection;
import com.ralvidor.net.NetworkConfiguration;
import com.ralvidor.net.NetworkConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Network configuration for data transmissions on Android devices.
 */
public class NetworkConfiguration_Android extends NetworkConfiguration {
	/**
	 * Returns NUM_TRANSPORTS (7), which matches no transport id, so the static getTransportName
	 * turns it into "Unknown".
	 */
	public byte getTransport() {
		return NetworkConstants.NUM_TRANSPORTS;
	}

	public String getTransportName() {
		return NetworkConstants.TXT_TRANSPORT_UNK;
	}

	public boolean hasCoverage(final byte transport) {
		return true;
	}

	public void enable(final byte transport) {
	}

	public void disable(final byte transport) {
	}

	public void disable() {
	}

	/**
	 * Passes URLs through unchanged.
	 */
	public String prepareURL(final String baseUrl) {
		return baseUrl;
	}

	public Connection connect(final String baseUrl) throws IOException {
		return Connection.open(baseUrl);
	}

	@SuppressWarnings("unchecked")
	public Connection sendData(final byte[] data, final String baseUrl, final Hashtable requestProperties) throws IOException {
		final Connection conn = connect(baseUrl);
		if (conn != null) {
			// If we've been provided any request properties, set them
			if (requestProperties != null) {
				final Enumeration e = requestProperties.keys();
				while (e.hasMoreElements()) {
					final String key = (String) e.nextElement();
					conn.setRequestProperty(key, (String) requestProperties.get(key));
				}
			}

			if (data != null) {
				conn.setRequestMethod(Connection.POST);

				// Default headers apply only when no table is given, so a caller that passes any
				// table must supply its own Accept and Content-Type.
				if (requestProperties == null) {
					conn.setRequestProperty("Accept", "text/plain;charset=UTF-8");
					conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				}

				final OutputStream out = conn.openDataOutputStream();

				try {
					out.write(data);
					out.flush();
				} finally {
					out.close();
				}
			} else {
				conn.setRequestMethod(Connection.GET);
			}
		}

		return conn;
	}

	/**
	 * Returns null rather than a partial array if opening or reading the stream throws. The stream
	 * is closed either way, and an IOException from close propagates.
	 */
	public byte[] getData(final Connection conn) throws IOException {
		byte[] ret = null;
		byte[] data = null;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		InputStream iStrm = null;

		try {
			iStrm = conn.openDataInputStream();
			int readCount = 0;

			// Reads one byte per call into a one-byte buffer, and each pass first saves the byte
			// from the previous pass, so the first pass only allocates. For example, a 2-byte
			// reply takes three reads returning 1, 1, then -1.
			do {
				if (data != null) {
					baos.write(data, 0, readCount);
				} else {
					data = new byte[1];
				}

				readCount = iStrm.read(data);

			} while (readCount != -1);
		} catch (final Exception e) {
			baos = null;
		} finally {
			if (iStrm != null) {
				iStrm.close();
			}
		}

		if (baos != null) {
			ret = baos.toByteArray();
		}

		return ret;
	}

	/**
	 * Swallows every exception and returns null, so callers cannot tell a failed connection from a
	 * failed read.
	 */
	public byte[] sendDataGetResponse(final byte[] data, final String url, final Hashtable props) {
		byte[] ret = null;

		try {
			final Connection conn = sendData(data, url, props);

			if (conn != null) {
				ret = getData(conn);
			}
		} catch (final Exception e) {
		}

		return ret;
	}
}
