/*
 * X509TrustManager that looks up the platform's default X509 trust manager once, at construction.
 * It forwards client and server chain checks and the accepted-issuer list to that manager. When no
 * such manager can be obtained, both checks throw CertificateException and the issuer list is
 * empty.
 */
package com.weibo.common.net.ssl;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks certificates against the platform's default trust store
 */
public class TrustAllManager implements X509TrustManager {

	private final X509TrustManager systemTrustManager;

	public TrustAllManager() {
		super();
		systemTrustManager = findSystemTrustManager();
	}

	private static X509TrustManager findSystemTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory
					.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the platform's default trust store.
			factory.init((KeyStore) null);
			// The first X509TrustManager in the array is used and any later ones are ignored.
			for (TrustManager manager : factory.getTrustManagers()) {
				if (manager instanceof X509TrustManager) {
					return (X509TrustManager) manager;
				}
			}
		} catch (GeneralSecurityException e) {
			// no usable system trust manager; every check below fails
		}
		// Reached when the factory throws or offers no X509 manager; the null result makes every
		// check fail.
		return null;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager available");
		}
		systemTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType)
			throws CertificateException {
		if (systemTrustManager == null) {
			throw new CertificateException("No system trust manager available");
		}
		systemTrustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return systemTrustManager != null ? systemTrustManager.getAcceptedIssuers()
				: new X509Certificate[0];
	}

}
