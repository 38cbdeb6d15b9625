/*
 * Base for platform network back ends: subclasses supply the blocking connect, send and read
 * steps, and this class adds convenience overloads and an asynchronous send on top. The
 * asynchronous path runs each request on a worker thread of its own. At most
 * MAX_SIMULTANEOUS_CONNECTIONS workers run at once across all instances, because the slot array is
 * static. The static transmit helpers build a fresh Android configuration per call and delegate to
 * it.
 */
package com.ralvidor.net;

import com.ralvidor.net.configuration.NetworkConfiguration_Android;

import java.io.IOException;
import java.util.Hashtable;

public abstract class NetworkConfiguration implements NetworkConstants {
	/**
	 * Holds one slot per running worker, and null marks a free slot. The array also serves as the
	 * lock and wait monitor for the pool.
	 */
	private static final Thread threads[] = new Thread[MAX_SIMULTANEOUS_CONNECTIONS];

	/**
	 * Returns a new instance on every call; neither this class nor the Android subclass keeps
	 * instance fields, only the shared static slots.
	 */
	public static NetworkConfiguration getNetworkConfiguration() {
		return new NetworkConfiguration_Android();
	}

	public final Connection sendData(final byte[] data, final String url) throws IOException {
		return sendData(data, url, null);
	}

	public final byte[] sendDataGetResponse(final String data, final String url) {
		// String data is encoded with the platform default charset through getBytes().
		return sendDataGetResponse(data == null ? null : data.getBytes(), url);
	}

	public final byte[] sendDataGetResponse(final byte[] data, final String url) {
		return sendDataGetResponse(data, url, null);
	}

	public final void sendDataGetResponse(final String data, final String url, final ResponseHandler handler) {
		sendDataGetResponse(data, url, null, handler);
	}

	public final void sendDataGetResponse(final String data, final String url, final Hashtable headers, final ResponseHandler handler) {
		if (data == null) {
			sendDataGetResponse((byte[]) null, url, headers, handler);
		} else {
			sendDataGetResponse(data.getBytes(), url, headers, handler);
		}
	}

	/**
	 * Does not block for the request itself: it either starts a worker and returns, or waits for a
	 * slot. It makes up to MAX_WAITS_FOR_THREAD (10) rounds, each a scan followed by a wait for
	 * some worker to free its slot. If all ten rounds pass without a free slot, the handler gets a
	 * "No free connections" error.
	 */
	public final void sendDataGetResponse(final byte[] data, final String url, final Hashtable headers, final ResponseHandler handler) {
		for (int i = 0; i < MAX_WAITS_FOR_THREAD; i++) {
			// The scan, the claim and the wait hold the pool's lock, under which a finishing worker
			// frees its slot, so no two callers claim one slot and no wake-up is missed.
			synchronized (threads) {
				for (int idx = 0; idx < threads.length; idx++) {
					if (threads[idx] == null) {
						// Copied into a final local so the worker knows which slot to free.
						final int which = idx;
						threads[idx] = new Thread() {
							public void run() {
								try {
									// Runs the subclass's blocking send on the worker thread, so
									// handler callbacks arrive on that thread rather than the
									// caller's.
									final byte respData[] = sendDataGetResponse(data, url, headers);

									if (respData != null) {
										if (handler != null) {
											handler.dataReceived(respData);
										}
									} else {
										handler.error(new NullPointerException("Null response from data connection."));
									}
								} catch (final Exception e) {
									if (handler != null) {
										handler.error(e);
									}
								}

								// notify any object with pending requests on this
								// object.
								synchronized (threads) {
									// Runs only after any handler callback returns, so a slow
									// handler keeps its slot occupied.
									threads[which] = null;
									threads.notifyAll();
								}

							}
						};

						threads[idx].start();

						return;
					}
				}

				try {
					// An interrupt is swallowed and uses up one of the rounds just like a wake-up.
					threads.wait();
				} catch (final Exception e) {
				}
			}
		}

		if (handler != null) {
			handler.error(new RuntimeException("No free connections."));
		}
	}

	public static final void transmit(final String data, final String url, final ResponseHandler handler) {
		if (data == null) {
			transmit((byte[]) null, url, handler);
		} else {
			transmit(data.getBytes(), url, handler);
		}
	}

	public static final void transmit(final byte[] data, final String url, final ResponseHandler handler) {
		transmit(data, url, null, handler);
	}

	/**
	 * Handler variants go through the worker pool and return at once.
	 */
	public static final void transmit(final byte[] data, final String url, final Hashtable headers, final ResponseHandler handler) {
		getNetworkConfiguration().sendDataGetResponse(data, url, headers, handler);
	}

	public static final byte[] transmit(final String data, final String url) {

		return (data == null ? transmit((byte[]) null, url) : transmit(data.getBytes(), url));
	}

	/**
	 * Blocking variant: it runs on the caller's thread outside the pool, and with the Android back
	 * end it returns null on failure.
	 */
	public static final byte[] transmit(final byte[] data, final String url) {
		return getNetworkConfiguration().sendDataGetResponse(data, url);
	}

	/**
	 * gets the name of the transport
	 */
	public static String getTransportName(final byte transport) {
		// Maps the TRANSPORT_* ids 0 to 6 to their display names. TRANSPORT_NONE (-1),
		// NUM_TRANSPORTS (7) and any other value give "Unknown".
		switch (transport) {
			case TRANSPORT_BIS:
				return TXT_TRANSPORT_BIS;
			case TRANSPORT_MDS:
				return TXT_TRANSPORT_MDS;
			case TRANSPORT_UNITE:
				return TXT_TRANSPORT_UNITE;
			case TRANSPORT_WAP2:
				return TXT_TRANSPORT_WAP2;
			case TRANSPORT_WAP:
				return TXT_TRANSPORT_WAP;
			case TRANSPORT_WIFI:
				return TXT_TRANSPORT_WIFI;
			case TRANSPORT_TCP:
				return TXT_TRANSPORT_TCP;
		}

		return TXT_TRANSPORT_UNK;
	}

	public abstract Connection connect(String url) throws IOException;

	public abstract byte[] getData(Connection conn) throws IOException;

	public abstract Connection sendData(byte[] data, String url, Hashtable props) throws IOException;

	/**
	 * The pool's workers call this blocking form and treat a null result as failure.
	 */
	public abstract byte[] sendDataGetResponse(byte[] data, String url, Hashtable props);

	public abstract byte getTransport();

	public abstract String getTransportName();

	public abstract boolean hasCoverage(byte transport);

	public abstract void enable(byte transport);

	public abstract void disable(byte transport);

	public abstract void disable();

	public abstract String prepareURL(String baseUrl);
}
