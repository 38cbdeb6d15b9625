/*
 * Defines the integer error codes used by the net client and turns a code into a user-facing
 * message from the app's string resources. Codes 0 to 14 form one block and codes from 1000 up
 * another. errorCodeToString reads the text through the context returned by
 * AndroidCore.getContext() on every call.
 */
package com.ralvidor.net;

import com.ralvidor.AndroidCore;

public class NetClientConstants {

	/**
	 * Zero means success, yet it still maps to a message of its own below.
	 */
	public static final int ERR_NO_ERROR = 0;
	public static final int ERR_INVALID_SESSION = 1;
	public static final int ERR_INVALID_GAMEID = 2;

	public static final int ERR_INVALID_USERNAME = 3;
	public static final int ERR_NAME_PSWD = 4;
	public static final int ERR_NAME_IN_USE = 5;
	public static final int ERR_TRANSPORT = 6;
	public static final int ERR_LOGIN = 7;
	public static final int ERR_INVALID_EMAIL = 8;
	public static final int ERR_SECURITY = 9;

	public static final int ERR_CONCURRENT_REQUEST = 10;
	public static final int ERR_GUEST_NOT_ALLOWED = 11;
	public static final int ERR_NO_AVATAR_FOUND = 12;
	public static final int ERR_ANONYMOUS_PROHIBITED = 13;
	public static final int ERR_USER_SUSPENDED = 14;

	public static final int ERR_INVALID_REQUEST = 1001;
	public static final int ERR_INVALID_RESPONSE = 1002;
	public static final int ERR_DEVICE_SECURITY = 1003;
	public static final int ERR_IO_INTERNAL = 1004;
	public static final int ERR_HTTP_RESPONSE = 1005;
	public static final int ERR_END_OF_STREAM = 1006;
	public static final int ERR_NO_CONNECTION = 1007;
	public static final int ERR_SERVER_NOT_FOUND = 1008;
	public static final int ERR_CONNECTION_CLOSED = 1009;
	/**
	 * ERR_UNKNOWN_INTERNAL sits at 1000, below the rest of its block, and has no case of its own,
	 * so it yields the generic unknown-error text.
	 */
	public static final int ERR_UNKNOWN_INTERNAL = 1000;

	/**
	 * Looks the string up anew on each call, so the text reflects the context's current resources.
	 * Only 18 codes have their own case: 0 through 14, plus 1001, 1003 and 1007.
	 */
	public static String errorCodeToString(int err) {
		switch(err) {
			case ERR_NO_ERROR:
				return AndroidCore.getContext().getString(R.string.err_no_error);
			case ERR_INVALID_SESSION:
				return AndroidCore.getContext().getString(R.string.err_invalid_session);
			case ERR_INVALID_GAMEID:
				return AndroidCore.getContext().getString(R.string.err_invalid_gameid);
			case ERR_INVALID_USERNAME:
				return AndroidCore.getContext().getString(R.string.err_invalid_username);
			case ERR_NAME_PSWD:
				return AndroidCore.getContext().getString(R.string.err_name_pswd);
			case ERR_NAME_IN_USE:
				return AndroidCore.getContext().getString(R.string.err_name_in_use);
			case ERR_TRANSPORT:
				return AndroidCore.getContext().getString(R.string.err_transport);
			case ERR_LOGIN:
				return AndroidCore.getContext().getString(R.string.err_login);
			case ERR_INVALID_EMAIL:
				return AndroidCore.getContext().getString(R.string.err_invalid_email);
			case ERR_SECURITY:
				return AndroidCore.getContext().getString(R.string.err_security);
			case ERR_CONCURRENT_REQUEST:
				return AndroidCore.getContext().getString(R.string.err_concurrent_request);
			case ERR_GUEST_NOT_ALLOWED:
				return AndroidCore.getContext().getString(R.string.err_guest_not_allowed);
			case ERR_NO_AVATAR_FOUND:
				return AndroidCore.getContext().getString(R.string.err_no_avatar_found);
			case ERR_ANONYMOUS_PROHIBITED:
				return AndroidCore.getContext().getString(R.string.err_anonymous_prohibited);
			case ERR_USER_SUSPENDED:
				return AndroidCore.getContext().getString(R.string.err_user_suspended);

			case ERR_INVALID_REQUEST:
				return AndroidCore.getContext().getString(R.string.invalid_request);
			// ERR_DEVICE_SECURITY shares its message with ERR_SECURITY, so the shown text does not
			// tell the two apart.
			case ERR_DEVICE_SECURITY:
				return AndroidCore.getContext().getString(R.string.err_security);
			case ERR_NO_CONNECTION:
				return AndroidCore.getContext().getString(R.string.err_no_connection);

			// Reached by 1000, 1002, 1004, 1005, 1006, 1008 and 1009 as well as any unlisted
			// value. For example, ERR_HTTP_RESPONSE (1005) shows the unknown-error text.
			default:
				return AndroidCore.getContext().getString(R.string.unknown_error);
		}
	}

}
