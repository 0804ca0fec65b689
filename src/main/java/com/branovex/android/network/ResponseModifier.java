package com.branovex.android.network;

import androidx.annotation.NonNull;

/**
 * Allows modification to the response after it is received.
 */
public interface ResponseModifier {

    /**
     * Allows to apply additional changes to the response.
     *
     * @param response the response instance to be modified
     * @return the modified response instance
     */
    @NonNull
    Response modifyResponse(@NonNull Response response);
}
