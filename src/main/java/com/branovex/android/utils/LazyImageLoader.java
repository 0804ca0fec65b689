/*
 * Records the processor count that the runtime reports when the class loads.
 */
package com.branovex.android.utils;

public class LazyImageLoader {
	public static final int PROCESSORS_COUNT = Runtime.getRuntime().availableProcessors();

	static {
		Math.max(5, PROCESSORS_COUNT);
	}
}
