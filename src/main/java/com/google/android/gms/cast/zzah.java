/*
 * Declares five Feature constants, each at version 1, and gathers them in array f in declaration
 * order, a through e.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.Feature;

public final class zzah {
    public static final Feature a = new Feature("cxless_client_minimal", 1);
    public static final Feature b = new Feature("cxless_caf_control", 1);
    public static final Feature c = new Feature("module_flag_control", 1);
    public static final Feature d = new Feature("discovery_hint_supply", 1);
    public static final Feature e = new Feature("relay_casting_set_active_client", 1);
    public static final Feature[] f = {a, b, c, d, e};
}
