/*
 * Turns a licence server answer into Widevine licence bytes: the body is read as JSON and its
 * "license" string is Base64-decoded, and the whole body is returned untouched when that fails.
 * Every constructor argument goes unchanged to TodayCallback, and only unwrapLicense is
 * overridden.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.branovex.android.drm.DrmTodayConfiguration;
import com.branovex.android.network.RequestModifier;
import com.branovex.android.network.ResponseModifier;
import com.branovex.utils.Log;

import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Widevine licences from DRMtoday: the answer is JSON with the licence Base64 encoded in its
 * "license" field; an answer that is not JSON is the licence itself.
 */
public class WidevineTodayCallback extends TodayCallback {

    public WidevineTodayCallback(@NonNull DrmTodayConfiguration configuration, @Nullable List<RequestModifier> requestModifiers,
                                 @Nullable List<ResponseModifier> responseModifiers, int connectTimeout, int readTimeout,
                                 int acquisitionTimeout, @Nullable SSLSocketFactory sslSocketFactory) {
        super(configuration, requestModifiers, responseModifiers, connectTimeout, readTimeout, acquisitionTimeout, sslSocketFactory);
    }

    @NonNull
    @Override
    public byte[] unwrapLicense(@NonNull byte[] response) {
        try {
            // getString also throws JSONException when the JSON lacks a "license" string, so that
            // case returns the raw body too; invalid Base64 in the field throws
            // IllegalArgumentException, which is not caught here.
            return Base64.decode(new JSONObject(new String(response)).getString("license"), Base64.DEFAULT);
        } catch (JSONException e) {
            Log.warn("DrmCallback", "DRM response is not in JSON format!");
            return response;
        }
    }
}
