/*
 * An X509TrustManager that hands every check to the platform's default trust manager, which is
 * looked up once in the constructor.
 */
package com.lll.commonlibrary.net;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the server certificates that the platform's own trust store accepts.
 */
public class MyTrustManager implements X509TrustManager {
    private final X509TrustManager mPlatform;

    public MyTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default certificates.
            factory.init((KeyStore) null);
            // The cast assumes the first manager the factory returns is an X509TrustManager.
            mPlatform = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (GeneralSecurityException e) {
            // A failure to load the platform trust store is rethrown unchecked, so construction
            // fails rather than leaving a manager with no delegate.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mPlatform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        mPlatform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return mPlatform.getAcceptedIssuers();
    }
}
