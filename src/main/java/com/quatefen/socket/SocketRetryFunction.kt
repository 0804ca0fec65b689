package com.quatefen.socket

import io.reactivex.Flowable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.reactivestreams.Publisher
import java.io.EOFException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLException

/**
 * A class that is supposed to delay socket connection retry attempts when connection
 * was not established or lost (due to some communication error)
 */
internal class SocketRetryFunction : Function<Flowable<Throwable>, Publisher<Any>> {

    /**
     * A current count of retry attempts that have been made
     */
    private var count: Int = 0

    /**
     * Reset a current count of retry attempts to the initial value.
     */
    fun resetCounter() {
        // The next SSL or unknown-host failure starts the growing delay again at one second.
        count = 0
    }

    /**
     * Will apply delay function to the given throwable.
     *
     * If a given throwable is one of the [SocketTimeoutException],
     * [EOFException], [SocketException] or [ProtocolException],
     * then a delay interval will be [MAX_INTERVAL] seconds.
     *
     * If throwable is one of [SSLException] or [UnknownHostException]
     * then a delay interval grows as [INTERVAL] * count * count seconds
     * for the first attempts and is [MAX_INTERVAL] seconds afterwards.
     *
     * @param throwableFlowable a flowable of encountered exceptions
     * @return a publisher that emits after the calculated interval
     */
    override fun apply(throwableFlowable: Flowable<Throwable>): Publisher<Any> =
            throwableFlowable.flatMap<Any> {
                // Timeout, end-of-stream, socket, protocol and unlisted errors always wait the
                // full maximum and never change the counter.
                val interval = when (it) {
                    is SocketTimeoutException,
                    is EOFException,
                    is SocketException,
                    is ProtocolException -> MAX_INTERVAL
                    is SSLException,
                    is UnknownHostException -> {
                        // Only SSL and unknown-host errors advance the counter. Starting from 0,
                        // attempts wait 1, 4, 9, 16, 25 and 36 seconds, then 60 seconds once count
                        // passes 5.
                        if (count <= 5) {
                            val i = ++count
                            INTERVAL * i * i
                        } else {
                            MAX_INTERVAL
                        }
                    }
                    else -> MAX_INTERVAL
                }
                // Use Schedulers#trampoline() to keep on same thread
                Flowable.timer(interval, TimeUnit.SECONDS, Schedulers.trampoline())
            }

    companion object {

        /**
         * A socket retry interval in seconds
         */
        private const val INTERVAL: Long = 1

        /**
         * Maximum socket retry interval in seconds.
         *
         * Currently set to 60 seconds
         */
        private const val MAX_INTERVAL: Long = 60
    }
}
