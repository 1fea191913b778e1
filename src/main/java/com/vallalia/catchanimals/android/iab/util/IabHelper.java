/*
 * Maps a billing response code to a printable "code:text" string. The array index is the code
 * itself, so entry n must describe code n.
 */
package com.vallalia.catchanimals.android.iab.util;

/**
 * The response codes of an in-app billing operation and their descriptions, as IabResult shows
 * them. 0 is success; 1 to 8 are the store's own answers.
 */
public final class IabHelper {
	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

	private static final String[] DESCRIPTIONS = { "0:OK", "1:User Canceled", "2:Unknown", "3:Billing Unavailable",
			"4:Item unavailable", "5:Developer Error", "6:Error", "7:Item Already Owned", "8:Item not owned" };

	private IabHelper() {
	}

	/** The description of a response code; a code outside 0 to 8 reads "code:Unknown". */
	public static String getResponseDesc(int code) {
		// Keeps a bad code from indexing outside the array. For example, 9 gives "9:Unknown" and
		// -1 gives "-1:Unknown".
		if (code < 0 || code >= DESCRIPTIONS.length) {
			return code + ":Unknown";
		}
		return DESCRIPTIONS[code];
	}
}
