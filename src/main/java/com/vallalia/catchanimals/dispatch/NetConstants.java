/*
 * Process-wide static strings. sendSessionLogin writes sessionToken into its login packet.
 */
package com.vallalia.catchanimals.dispatch;

public final class NetConstants
{
	public static String sessionToken;

	public static String clientVersion;

	public NetConstants()
	{
	}
}
