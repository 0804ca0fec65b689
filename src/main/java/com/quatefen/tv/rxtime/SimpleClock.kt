/*
 * Supplies LocalDateTime values in the TimeZoneFix.zoneId zone, both on demand and as streams that
 * tick each minute, second or five seconds. One minute interval is started when the object is
 * built and feeds a shared relay. Each minute subscriber reads from that relay. Each call for a
 * second or five-second stream builds its own interval, aligned to the next whole second.
 */
package com.quatefen.tv.rxtime

import android.annotation.SuppressLint
import com.quatefen.mobiletvapi.time.TimeZoneFix
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import org.threeten.bp.LocalDateTime

class SimpleClock : Clock {

    private val relay = PublishRelay.create<LocalDateTime>()

    init {
        startInterval()
    }

    // Emits the current time into the relay at every full minute.
    @SuppressLint("CheckResult")
    private fun startInterval() {
        val startMinute = LocalDateTime.now(TimeZoneFix.zoneId)

        // At 10:15:42 the delay is 60 - 42 = 18 seconds, so the first relay value comes at about
        // 10:16:00.
        val delayCount = (60 - startMinute.second).toLong()

        val intervalObservable = Observable
            .interval(delayCount, 60, TimeUnit.SECONDS)
            .map { LocalDateTime.now(TimeZoneFix.zoneId) }

        intervalObservable.subscribe { relay.accept(it) }
    }

    override fun now(): LocalDateTime = LocalDateTime.now(TimeZoneFix.zoneId)

    override fun subscribeToMinutes(): Observable<LocalDateTime> {
        // PublishRelay does not replay, so defer adds the current time at subscription; hide keeps
        // subscribers from pushing into the relay.
        return Observable.defer { Observable.just(LocalDateTime.now(TimeZoneFix.zoneId)) }
            .concatWith(relay.hide())
    }

    override fun subscribeToSeconds(): Observable<LocalDateTime> {
        val startSecond = LocalDateTime.now(TimeZoneFix.zoneId)
        // Milliseconds left to the next whole second; with nano 250_000_000 this gives 750.
        val delayCount = (1_000_000_000 - startSecond.nano) / 1_000_000

        // Unlike the minute stream, this first value is read when the method is called, not on
        // subscribe.
        return Observable.just(LocalDateTime.now(TimeZoneFix.zoneId))
            .concatWith(Observable
                .interval(delayCount.toLong(), 1000, TimeUnit.MILLISECONDS)
                .map { LocalDateTime.now(TimeZoneFix.zoneId) })
    }

    override fun subscribeToFiveSeconds(): Observable<LocalDateTime> {
        val startSecond = LocalDateTime.now(TimeZoneFix.zoneId)
        val delayCount = (1_000_000_000 - startSecond.nano) / 1_000_000
        // Extra whole seconds to reach a multiple of five; at second 12, 4 - 2 = 2 gives 2000 ms,
        // so ticks land on second 15.
        val fiveSeconds = (4 - startSecond.second % 5) * 1000L

        return Observable.just(LocalDateTime.now(TimeZoneFix.zoneId))
            .concatWith(Observable
                .interval(delayCount + fiveSeconds, 5000, TimeUnit.MILLISECONDS)
                .map { LocalDateTime.now(TimeZoneFix.zoneId) })
    }
}
