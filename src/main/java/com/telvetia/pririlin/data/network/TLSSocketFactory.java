/*
 * Wraps the platform TLS socket factory. Each socket created through any createSocket overload is
 * passed through enableTLS before it is returned. The constructor must find an X509 trust manager
 * from the platform default store and build the delegate from it; otherwise construction fails.
 * Cipher suites come from the delegate unchanged. The trust manager is kept so callers can pair it
 * with this factory.
 */
package com.telvetia.pririlin.data.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Socket factory that turns on TLS 1.1 and 1.2, which older Android versions support but leave off,
 * trusting the system's certificate authorities.
 */
public class TLSSocketFactory extends SSLSocketFactory {
    private final SSLSocketFactory delegate;
    private final X509TrustManager trustManager;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default certificate store.
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager x509TrustManager = null;
        // If several X509 managers were returned, the loop keeps the last one it sees.
        for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                x509TrustManager = (X509TrustManager) manager;
            }
        }
        if (x509TrustManager == null) {
            throw new KeyStoreException("No X509TrustManager");
        }
        trustManager = x509TrustManager;
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers means no client certificate is offered. A null SecureRandom lets the
        // context pick its default.
        context.init(null, new TrustManager[]{trustManager}, null);
        delegate = context.getSocketFactory();
    }

    /**
     * Gives callers the same trust manager the delegate was built with, for APIs that need both
     * factory and manager.
     */
    public X509TrustManager getTrustManager() {
        return trustManager;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return enableTLS(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTLS(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTLS(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Non-SSL sockets are returned untouched. For SSL sockets the enabled list is replaced
     * outright, so only TLS 1.1 and 1.2 stay on; any other protocol the socket had enabled is
     * turned off. The call throws IllegalArgumentException if the platform lacks either name.
     */
    private Socket enableTLS(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(new String[]{"TLSv1.1", "TLSv1.2"});
        }
        return socket;
    }
}
