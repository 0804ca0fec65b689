/*
 * Trusts a certificate chain if either the platform's default trust store or a caller-supplied
 * KeyStore accepts it, and builds TLS socket factories around that combined check. Each store is
 * turned into a list of X509TrustManager objects through the default TrustManagerFactory. Server
 * checks try the default list first, then the custom list, and return on the first manager that
 * accepts. createSocketFactory puts a new instance into a single-element TrustManager array for an
 * SSLContext, so every connection from that factory goes through checkServerTrusted.
 */
package com.branovex.android.network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.utils.Log;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * By combining the custom X509TrustManger with the default trust manager,
 * the default chain of trust is inacted, but our custom trusted certificates
 * are trusted on top of that.
 */
public final class CustomX509TrustManager implements javax.net.ssl.X509TrustManager {
    /**
     * Built during field initialization, before the constructor body runs; a null KeyStore makes
     * the factory use the platform's default trust store. The list is empty if the factory cannot
     * be created.
     */
    @NonNull
    public final ArrayList<X509TrustManager> defaultManagers = loadTrustManagers(null);
    @NonNull
    public final ArrayList<X509TrustManager> customManagers;

    public CustomX509TrustManager(@NonNull KeyStore customKeyStore) {
        // These managers are backed only by the supplied store, so its certificates extend the
        // default set rather than replace it.
        customManagers = loadTrustManagers(customKeyStore);
    }

    /**
     * For the given key store create a SSLSocketFactory that is inacting the default key-store as
     * well as for the given one to verify the trust of SSL keys.
     */
    @Nullable
    public static SSLSocketFactory createSocketFactory(@NonNull KeyStore keyStore) {
        final X509TrustManager customTrustManager = CustomX509TrustManager.createTrustManager(keyStore);
        final TrustManager[] trustManagers = new TrustManager[]{customTrustManager};
        return createSocketFactoryFromManagers(trustManagers);
    }

    /**
     * Creates an SSL socket factory based on the given list of trust manager
     */
    @Nullable
    public static SSLSocketFactory createSocketFactoryFromManagers(@NonNull TrustManager[] trustManagers) {
        try {
            // create a sslContext that uses our trust manager
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null SecureRandom keeps
            // the default source of randomness.
            sslContext.init(null, trustManagers, null);
            return sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Log.error("CustomX509TrustManager", "Error creating SSL socket factory: " + e.getMessage());
            // Callers must handle null, which means no TLS context could be built.
            return null;
        }
    }


    @NonNull
    public static X509TrustManager createTrustManager(
            @NonNull KeyStore keyStore
    ) {
        return new CustomX509TrustManager(keyStore);
    }


    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException exception = null;
        // Only the default managers are consulted here. The first failure is kept so the caller
        // sees the earliest rejection reason.
        for (final X509TrustManager tm : defaultManagers) {
            try {
                tm.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }

        // Reached when no manager accepted; with an empty manager list there is no stored
        // exception, so a bare CertificateException is thrown.
        throw exception == null ? new CertificateException() : exception;
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        CertificateException exception = null;
        for (final X509TrustManager tm : defaultManagers) {
            try {
                tm.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }
        // Runs only after every default manager rejected the chain. Example: a server with a
        // private CA fails the default managers, the first of those failures is stored, and a
        // custom manager holding that CA returns normally, so the handshake proceeds.
        for (final X509TrustManager tm : customManagers) {
            try {
                tm.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                if (exception == null) {
                    exception = e;
                }
            }
        }
        // If the custom managers also reject the chain, the error reported is still the first one
        // from the default managers.
        throw exception == null ? new CertificateException() : exception;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        ArrayList<X509Certificate> certs = new ArrayList<X509Certificate>();
        for (final X509TrustManager tm : defaultManagers) {
            certs.addAll(Arrays.asList(tm.getAcceptedIssuers()));
        }
        for (final X509TrustManager tm : customManagers) {
            certs.addAll(Arrays.asList(tm.getAcceptedIssuers()));
        }
        // Issuers from both lists are concatenated, default first; a certificate present in both
        // stores appears twice.
        return certs.toArray(new X509Certificate[certs.size()]);
    }

    // +------------------------------------   HELPERS  ---------------------------------------+//

    @NonNull
    public final ArrayList<X509TrustManager> loadTrustManagers(@Nullable KeyStore keyStore) {
        final ArrayList<X509TrustManager> result = new ArrayList<>();
        try {
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            for (final TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    result.add((X509TrustManager) tm);
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            // The failure is logged and an empty list is returned instead of throwing, so checks
            // fall through to the next list or to the final exception.
            Log.warn("CustomX509TrustManager", "Error getting trust managers: " + e.getMessage());
        }
        return result;
    }
}
