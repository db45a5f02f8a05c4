/*
 * Variant of ExchangeService that replaces the connection socket registry used by its HTTP client.
 * Plain HTTP uses the standard factory, and HTTPS uses an EwsSSLProtocolSocketFactory built with a
 * null first argument.
 */
package com.zalvomex.calendar;

import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;

import com.zalvomex.EwsSSLProtocolSocketFactory;
import com.zalvomex.RoomAppSync;

import java.security.GeneralSecurityException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

import microsoft.exchange.webservices.data.core.ExchangeService;
import microsoft.exchange.webservices.data.core.enumeration.misc.ExchangeVersion;

public class ExchangeService3 extends ExchangeService {

    public ExchangeService3(ExchangeVersion version) {
        super(version);
    }

    /**
     * Called by the ExchangeService base class when it sets up its HTTP connection manager, so the
     * factories chosen here apply to every request this service makes.
     */
    @Override
    protected Registry<ConnectionSocketFactory> createConnectionSocketFactoryRegistry() {
        try
        {
            RegistryBuilder<ConnectionSocketFactory> builder = RegistryBuilder.create();

            EwsSSLProtocolSocketFactory factory = RoomAppSync.isRoboUnitTest() ?
                    EwsSSLProtocolSocketFactory.build(null, new HostnameVerifier() {
                        @Override
                        public boolean verify(String s, SSLSession sslSession) {
                            return true;
                        }
                    }) :
            EwsSSLProtocolSocketFactory.build(null);
            // Only the "http" and "https" schemes are registered; URLs with any other scheme have
            // no socket factory.
            return builder
                    .register ("http", new PlainConnectionSocketFactory())
                    .register ("https", factory)
                    .build();
        }
        catch (GeneralSecurityException ex)
        {
            // A failure to build the SSL factory is rethrown unchecked, because this overridden
            // method cannot declare GeneralSecurityException.
            throw new RuntimeException (
                    "Could not initialize ConnectionSocketFactory instances for HttpClientConnectionManager",
                    ex);
        }
    }
}
