/*
 * Declares an empty utility class with no fields or methods.
 */
package com.branovex.android.utils;

public class ScreenUtils {
}
