package com.vallalia.catchanimals.android.iab.util;

/**
 * Represents the result of an in-app billing operation. A result is composed of a response code
 * (an integer) and possibly a message (String).
 */
public final class IabResult {
	/**
	 * Response code
	 */
	int responseCode;

	/**
	 * Error message
	 */
	String message;

	public IabResult(int responseCode, String message) {
		this.responseCode = responseCode;
		// A null or blank message is replaced by the code's description; otherwise the description
		// is appended in parentheses.
		if (message == null || message.trim().length() == 0) {
			this.message = IabHelper.getResponseDesc(responseCode);
		} else {
			this.message = message + " (response: " + IabHelper.getResponseDesc(responseCode) + ")";
		}
	}

	/**
	 * Only response code 0 counts as success; every other code is a failure.
	 */
	public final boolean isSuccess() {
		return responseCode == 0;
	}

	public final boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public final String toString() {
		return "IabResult: " + message;
	}
}
