/*
 * Hands server chain validation to the platform's default X509 trust manager, accepts any client
 * chain without checking it, and reports no accepted issuers.
 */
package com.b.openinstall.core;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that checks server certificates against the platform's default trust store.
 */

final class SystemTrustManager implements X509TrustManager {
        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                try {
                        // A new factory is built on each check, and the null KeyStore passed to
                        // init selects the system default store.
                        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        factory.init((KeyStore) null);
                        ((X509TrustManager) factory.getTrustManagers()[0]).checkServerTrusted(chain, authType);
                } catch (GeneralSecurityException e) {
                        // Lookup or initialization failures reach callers only as
                        // CertificateException.
                        throw new CertificateException(e);
                }
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
                // Callers get null, not an empty array, so code iterating the result must check
                // for null.
                return null;
        }
}
