/*
 * Hands out one lazily created provider whose createSslContext builds a new TLS SSLContext on each
 * call. Each context is initialised with no key managers, a new TrustAllManager for certificate
 * checks and a new SecureRandom.
 */
package com.weibo.common.net.ssl;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.X509TrustManager;

/**
 * provide SSLContext
 */
public class SslContextProvider {
	private static SslContextProvider instance = null;

	private SslContextProvider() {
	}

	public static SslContextProvider getInstance() {
		if (instance == null) {
			synchronized (SslContextProvider.class) {
				// Checked again inside the lock so that two threads which both saw null create
				// only one provider.
				if (instance == null) {
					instance = new SslContextProvider();
				}
			}
		}
		return instance;
	}

	public SSLContext createSslContext() throws KeyManagementException,
			NoSuchAlgorithmException {
		SSLContext context = null;
		try {
			context = SSLContext.getInstance("TLS");
		} catch (Exception e) {
			context = SSLContext.getInstance("");
		}

		// init the TrustManager
		X509TrustManager[] tm = new X509TrustManager[] { new TrustAllManager() };
		// Each call creates its own context and trust manager, so callers never share one.
		context.init(null, tm, new SecureRandom());

		return context;
	}

}
