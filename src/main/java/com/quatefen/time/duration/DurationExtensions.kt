/*
 * Infix comparisons of durations, where equal durations fail both.
 */
package com.quatefen.time.duration

import org.threeten.bp.Duration

infix fun Duration.isLongerThan(other: Duration) = this > other

infix fun Duration.isShorterThan(other: Duration) = this < other
