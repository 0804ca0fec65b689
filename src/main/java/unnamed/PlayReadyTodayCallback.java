/*
 * Completes TodayCallback for PlayReady by using the licence server's answer unchanged as the
 * licence. The parent's executeKeyRequest does the request building, header handling, server time
 * tracking and key id parsing, and calls unwrapLicense last.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmTodayConfiguration;
import com.branovex.android.network.RequestModifier;
import com.branovex.android.network.ResponseModifier;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;

/**
 * PlayReady licences from DRMtoday (SOAP requests, see DrmTodayUriFactory's headers); the answer is
 * the licence.
 */
public class PlayReadyTodayCallback extends TodayCallback {

    public PlayReadyTodayCallback(@NonNull DrmTodayConfiguration configuration, @Nullable List<RequestModifier> requestModifiers,
                                  @Nullable List<ResponseModifier> responseModifiers, int connectTimeout, int readTimeout,
                                  int acquisitionTimeout, @Nullable SSLSocketFactory sslSocketFactory) {
        // All settings pass straight to TodayCallback.
        super(configuration, requestModifiers, responseModifiers, connectTimeout, readTimeout, acquisitionTimeout, sslSocketFactory);
    }

    @NonNull
    @Override
    public byte[] unwrapLicense(@NonNull byte[] response) {
        // The data has already been through the response modifiers by the time it reaches this
        // method.
        return response;
    }
}
