/*
 * Picks the SSL socket factory for network requests. A factory from the player controller takes
 * priority, then one built from the SDK-wide system key store, and otherwise the result is null.
 */
package com.branovex.android.utils;

import android.util.Log;

import androidx.annotation.Nullable;

import com.branovex.android.PlayerSDK;
import com.branovex.android.network.CustomX509TrustManager;
import com.branovex.android.player.PlayerController;

import java.security.KeyStore;

import javax.net.ssl.SSLSocketFactory;

public class SslUtils {

    /**
     * @param playerController  An instance of the current PlayerController
     * @return the SSLSocketFactory to use, or null
     */
    @Nullable
    public static SSLSocketFactory resolveSslSocketFactory(@Nullable PlayerController playerController) {
        SSLSocketFactory socketFactory = null;
        if (playerController != null) {
            socketFactory = playerController.getSSLSocketFactory();
        }

        KeyStore systemKeyStore = PlayerSDK.systemKeyStore;
        if (systemKeyStore != null) {
            // The key store is used only when the controller supplied no factory. When both exist,
            // the controller's factory is kept and a warning is logged.
            if (socketFactory == null) {
                socketFactory = CustomX509TrustManager.createSocketFactory(systemKeyStore);
            } else {
                Log.w("SslUtils",
                    "Ignoring PlayerSDK.SSL_KEY_STORE as custom SSLSocketFactory is installed");
            }
        }
        // Null means neither a controller factory nor a system key store was available.
        return socketFactory;
    }
}
