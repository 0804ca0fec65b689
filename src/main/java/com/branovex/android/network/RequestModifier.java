package com.branovex.android.network;

import androidx.annotation.NonNull;

/**
 * Allows modification to the request before it is sent.
 */
public interface RequestModifier {

    /**
     * Allows to apply additional changes to the request.
     *
     * @param request the request instance to be modified
     * @return the modified request instance
     */
    @NonNull
    Request modifyRequest(@NonNull Request request);
}
