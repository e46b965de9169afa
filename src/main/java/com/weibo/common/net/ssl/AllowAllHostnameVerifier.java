/*
 * Lazily creates one shared HostnameVerifier that passes each check to HttpsURLConnection's
 * default verifier.
 */
package com.weibo.common.net.ssl;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Verifies host names with the platform's default verifier
 */
public class AllowAllHostnameVerifier {
	private static HostnameVerifier verifier = null;

	public static HostnameVerifier getInstance() {
		if (verifier == null) {
			verifier = new HostnameVerifier() {

				@Override
				public boolean verify(String hostname, SSLSession session) {
					// The default is looked up on every call, so a later change to it takes effect
					// without rebuilding this instance.
					return HttpsURLConnection.getDefaultHostnameVerifier()
							.verify(hostname, session);
				}
			};
		}
		return verifier;
	}
}
