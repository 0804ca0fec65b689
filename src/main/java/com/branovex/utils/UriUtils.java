/*
 * Declares UriUtils as a class with no fields or methods.
 */
package com.branovex.utils;

@SuppressWarnings("unused")
public class UriUtils {
}
