/*
 * Declares ArrayUtils as a final class with no members.
 */
package com.branovex.utils;

public final class ArrayUtils {
}
