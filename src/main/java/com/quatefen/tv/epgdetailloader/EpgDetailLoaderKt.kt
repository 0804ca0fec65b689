/*
 * Adds inclusive LocalDateTime comparisons, each the negation of the opposite strict comparison.
 */
@file:JvmName("EpgDetailLoaderKt")

package com.quatefen.tv.epgdetailloader

import org.threeten.bp.LocalDateTime

fun LocalDateTime.isAfterOrEqualTo(other: LocalDateTime) = !(this.isBefore(other))

fun LocalDateTime.isBeforeOrEqualTo(other: LocalDateTime) = !(this.isAfter(other))
