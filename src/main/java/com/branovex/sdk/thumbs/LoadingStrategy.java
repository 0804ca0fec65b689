package com.branovex.sdk.thumbs;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.TimeUnit;

import unnamed.ThumbnailCueSink;
import unnamed.ThumbnailSegment;

/**
 * A strategy for loading thumbnails.
 */
public class LoadingStrategy implements Iterable<LoadingStrategy.Wave> {

    /**
     * Builder for creating {@link LoadingStrategy}s.
     */
    public static final class Builder {
        /**
         * Waves are kept in the order they were added, and the strategy iterates them in that
         * order.
         */
        public final List<Wave> waves = new LinkedList<Wave>();

        /**
         * Appends a step of the given {@code size}. Step iteration means that every nth thumbnail
         * should be fetched.
         *
         * @param size the step size
         * @return this builder
         */
        public Builder addStep(int size) {
            // A step below 1 would never move the cursor forward.
            if (size < 1) {
                throw new IllegalArgumentException("Step must be >= 1");
            }
            waves.add(new StepWave(size));
            return this;
        }

        /**
         * Appends a time interval.
         *
         * @param amount the number of the time unit
         * @param unit the time unit of the amount, e.g. second or minutes.
         * @return this builder
         */
        public Builder addTime(int amount, @NonNull TimeUnit unit) {
            // Zero is accepted. TimeIterator still moves at least one index per call, so a zero
            // interval visits every segment.
            if (amount < 0) {
                throw new IllegalArgumentException("Time must be >= 0");
            }
            waves.add(new TimeWave(amount, unit));
            return this;
        }

        /**
         * Creates the final {@link LoadingStrategy}
         * @return the new {@link LoadingStrategy}
         */
        public LoadingStrategy get() {
            return new LoadingStrategy(this);
        }
    }

    public static abstract class Wave {
        public abstract static class WaveIterator implements Iterator<ThumbnailSegment> {
            public final @NonNull ThumbnailCueSink source;
            public int cursor;
            public boolean hasMore;

            /**
             * An empty source has no elements from the start. Otherwise the first element (index
             * 0) is always returned first.
             */
            public WaveIterator(@NonNull ThumbnailCueSink source) {
                this.source = source;
                this.hasMore = source.size() > 0;
                this.cursor = hasMore ? 0 : -1;
            }

            @Override
            public ThumbnailSegment next() {
                if (!hasMore) {
                    throw new NoSuchElementException();
                }
                // Returns the element at the current cursor and computes the next one in advance.
                // A negative result from advance ends the iteration.
                int index = cursor;
                cursor = advance(source, cursor);
                hasMore = cursor >= 0;
                return source.get(index);
            }

            @Override
            public boolean hasNext() {
                return hasMore;
            }

            /**
             * Advances the given cursor position by a strategy-specific number of elements. May return a negative number
             * if no more elements are to be iterated.
             *
             * @param source  the list-like segment source
             * @param current the current position
             * @return the new position or a negative number if iteration should stop.
             */
            public abstract int advance(@NonNull ThumbnailCueSink source, int current);
        }

        public @NonNull
        Iterator<ThumbnailSegment> iterator(@NonNull ThumbnailCueSink segments) {
            return createIterator(segments);
        }

        public abstract @NonNull
        Iterator<ThumbnailSegment> createIterator(@NonNull ThumbnailCueSink segments);
    }

    public static class StepWave extends Wave {
        public final int stepSize;

        public StepWave(int stepSize) {
            this.stepSize = stepSize;
        }

        @NonNull
        @Override
        public Iterator<ThumbnailSegment> createIterator(@NonNull ThumbnailCueSink segments) {
            return new StepIterator(segments, stepSize);
        }

        public static class StepIterator extends WaveIterator {

            public final int step;

            public StepIterator(@NonNull ThumbnailCueSink source, int step) {
                super(source);
                this.step = step;
            }

            @Override
            public int advance(@NonNull ThumbnailCueSink source, int current) {
                // Example: with 10 segments and step 3, it visits 0, 3, 6, 9.
                int t = current + step;
                return t < source.size() ? t : -1;
            }
        }
    }

    public static class TimeWave extends Wave {
        public final long intervalMicros;

        public TimeWave(int time, TimeUnit unit) {
            this.intervalMicros = unit.toMicros(time);
        }

        @NonNull
        @Override
        public Iterator<ThumbnailSegment> createIterator(@NonNull ThumbnailCueSink segments) {
            return new TimeIterator(segments, intervalMicros);
        }

        public static class TimeIterator extends WaveIterator {
            public final long intervalMicros;

            public TimeIterator(@NonNull ThumbnailCueSink segments, long intervalMicros) {
                super(segments);
                this.intervalMicros = intervalMicros;
            }

            /**
             * Skips ahead to the first later segment whose timeUs is at least the current one plus
             * the interval. This relies on segments being in ascending time order. With segments
             * every 10 s and a 15 s interval, it visits 0, 20, 40 s.
             */
            @Override
            public int advance(@NonNull ThumbnailCueSink source, int current) {
                if (source.size() ==  0 || current >= source.size()) {
                    return -1;
                }
                long time = source.get(current).timeUs;
                time += intervalMicros;
                current++;
                while (current < source.size()) {
                    if (source.get(current).timeUs >= time) {
                        return current;
                    }
                    current++;
                }
                return -1;
            }
        }
    }

    public final @NonNull
    List<Wave> waves;

    public LoadingStrategy(Builder builder) {
        // Shares the builder's list, so waves added to the builder after get() also appear in this
        // strategy.
        waves = builder.waves;
    }

    @NonNull
    @Override
    public Iterator<Wave> iterator() {
        return waves.iterator();
    }
}
