/*
 * Builds an Apache HttpClient TLS socket factory limited to TLSv1.2. build wraps the given trust
 * manager in EwsX509TrustManager, or the platform default when it is null. It places that in a
 * TLSv1.2 SSLContext and pairs it with a hostname verifier, the default one unless a verifier is
 * given. The context is kept so getContext can return it.
 */
package com.zalvomex;

import org.apache.http.conn.ssl.DefaultHostnameVerifier;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.util.Args;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class EwsSSLProtocolSocketFactory extends SSLConnectionSocketFactory
{
	private final SSLContext sslcontext;

	public EwsSSLProtocolSocketFactory(SSLContext sslContext, HostnameVerifier hostnameVerifier)
	{
		// The protocol array limits sockets to TLSv1.2, and null cipher suites leave the socket's
		// default suites in place.
		super(Args.notNull(sslContext, "SSL context").getSocketFactory(), new String[] { "TLSv1.2" }, (String[]) null, hostnameVerifier);
		sslcontext = sslContext;
	}

	public static EwsSSLProtocolSocketFactory build(TrustManager trustManager) throws GeneralSecurityException
	{
		return build(trustManager, new DefaultHostnameVerifier());
	}

	public static EwsSSLProtocolSocketFactory build(TrustManager trustManager, HostnameVerifier hostnameVerifier) throws GeneralSecurityException
	{
		SSLContext sslContext = createSslContext(trustManager);
		return new EwsSSLProtocolSocketFactory(sslContext, hostnameVerifier);
	}

	public static SSLContext createSslContext(TrustManager trustManager) throws GeneralSecurityException
	{
		// A null keystore makes the default trust factory use the platform trust store when no
		// trust manager is given.
		EwsX509TrustManager ewsTrustManager = new EwsX509TrustManager((KeyStore) null, trustManager);

		SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
		sslContext.init((KeyManager[]) null, new TrustManager[] { ewsTrustManager }, (SecureRandom) null);
		return sslContext;
	}

	public SSLContext getContext()
	{
		return sslcontext;
	}

	/**
	 * All instances compare equal and share one hash, whatever context or verifier each one holds.
	 */
	@Override
	public boolean equals(Object obj)
	{
		return ((obj != null) && obj.getClass().equals(EwsSSLProtocolSocketFactory.class));
	}

	@Override
	public int hashCode()
	{
		return EwsSSLProtocolSocketFactory.class.hashCode();
	}
}
