/*
 * Declares only an empty nested PeriodInfo class and no methods.
 */
package com.branovex.android.player;

public interface PeriodInfoProvider {
	class PeriodInfo {
	}
}
