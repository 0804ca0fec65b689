/*
 * Wraps a possibly null value as a Maybe that is empty for null and otherwise holds the value.
 */
package com.quatefen.tv.rx;

import io.reactivex.Maybe;

@SuppressWarnings("WeakerAccess")
public final class Maybes {

    private Maybes() {
    }

    public static <T> Maybe<T> fromNullable(T value) {
        if (value == null) {
            return Maybe.empty();
        } else {
            return Maybe.just(value);
        }
    }
}
