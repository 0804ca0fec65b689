/*
 * Lets a client expose an optional listener, whose interface declares no methods.
 */
package com.branovex.android.adverts;

import androidx.annotation.Nullable;

public interface AdClientInterface {
    interface Listener {
    }

    @Nullable
    Listener getClientListener();
}
