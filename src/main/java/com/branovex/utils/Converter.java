/*
 * Declares a generic interface over a source type S and a target type T, with no methods.
 */
package com.branovex.utils;

@SuppressWarnings("unused")
public interface Converter<S, T> {
}
