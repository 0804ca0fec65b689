/*
 * Handler for Flowable.retryWhen. Each upstream error is paired with the next attempt number from
 * 1 to attempts. Attempts below the limit wait attempt squared times interval before
 * resubscribing. The error paired with the last number is turned into an error signal, which ends
 * retrying.
 */
package com.quatefen.tv.rx;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class ExponentialBackoffFunction implements Function<Flowable<Throwable>, Publisher<Object>> {
    private final long interval;
    private final TimeUnit units;
    private final int attempts;

    public ExponentialBackoffFunction(long interval, TimeUnit units, int attempts) {
        this.interval = interval;
        this.units = units;
        this.attempts = attempts;
    }

    private Publisher retryWithBackoff(Integer attempt) throws Exception {
        // Example: attempt 3 with interval 500 gives 3 * 3 * 500 = 4500 units. A product that
        // overflows to a negative value is clamped to Long.MAX_VALUE.
        Long delay = (long) attempt * (long) attempt * interval;
        if (delay < 0) {
            delay = Long.MAX_VALUE;
        }

        if (attempt < attempts) {
            return Flowable.timer(delay, units, Schedulers.computation());
        } else {
            return Flowable.error(new Throwable(String.format("Retry limit reached (%d attempts) - giving up", attempts)));
        }
    }

    @Override
    public Publisher<Object> apply(Flowable<Throwable> errors) throws Exception {
        // Once all attempts numbers are used up, zipWith completes. With attempts of 0 the range
        // is empty.
        Iterable<Integer> range = Observable.range(1, attempts).blockingIterable();
        return errors.zipWith(range, ExponentialBackoffFunction::selectAttempt).flatMap(attempt -> retryWithBackoff(attempt));
    }

    // Pairs each error with its attempt number and keeps only the number.
    public static Integer selectAttempt(Throwable throwable, Integer attempt) throws Exception {
        return attempt;
    }
}
