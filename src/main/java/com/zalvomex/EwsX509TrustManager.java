package com.zalvomex;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * A TrustManager that delegates to the given trust manager, or to the platform default one.
 */
class EwsX509TrustManager implements X509TrustManager
{
	/**
	 * Every check is delegated to this manager, which is set once in the constructor.
	 */
	private X509TrustManager standardTrustManager = null;

	public EwsX509TrustManager(KeyStore keystore, TrustManager trustManager) throws NoSuchAlgorithmException, KeyStoreException
	{
		// With no trust manager given, the first manager from the default-algorithm factory over
		// keystore is used. Either branch casts to X509TrustManager and throws ClassCastException
		// for any other type.
		if (trustManager == null)
		{
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init(keystore);
			TrustManager[] trustmanagers = factory.getTrustManagers();
			if (trustmanagers.length == 0)
			{
				throw new NoSuchAlgorithmException("no trust manager found");
			}
			standardTrustManager = (X509TrustManager) trustmanagers[0];
		}
		else
			standardTrustManager = (X509TrustManager) trustManager;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] certificates, String authType) throws CertificateException
	{
		standardTrustManager.checkClientTrusted(certificates, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] certificates, String authType) throws CertificateException
	{
		// The leaf certificate's dates are checked first, so an expired or not-yet-valid server
		// certificate throws a CertificateException even if the delegate would accept it. A null
		// or empty chain skips this check and goes straight to the delegate.
		if (certificates != null && certificates.length > 0)
		{
			certificates[0].checkValidity();
		}
		standardTrustManager.checkServerTrusted(certificates, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers()
	{
		return standardTrustManager.getAcceptedIssuers();
	}
}
