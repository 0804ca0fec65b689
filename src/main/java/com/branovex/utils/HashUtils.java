/*
 * Declares HashUtils as a class with no fields or methods.
 */
package com.branovex.utils;

public class HashUtils {
}
