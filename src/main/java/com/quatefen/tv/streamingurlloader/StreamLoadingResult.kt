package com.quatefen.tv.streamingurlloader

import com.quatefen.mobiletvapi.models.response.StreamingServiceResponse
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.networkresult.ErrorBody
import com.quatefen.tv.networkresult.NetworkResult

/**
 * Result to a streaming url loading request
 */
sealed class StreamLoadingResult {

    /**
     * To which the result belongs to
     */
    abstract val playable: Playable

    /**
     * The time when the request was started
     */
    abstract val requestTimeStamp: Long

    /**
     * The time when the response was received
     */
    abstract val responseTimeStamp: Long

    /**
     * Request was successful
     */
    data class Success(
        override val playable: Playable,
        override val requestTimeStamp: Long,
        override val responseTimeStamp: Long,
        val response: StreamingServiceResponse
    ) : StreamLoadingResult()

    /**
     * Server responded with an error
     */
    data class ServerError(
        override val playable: Playable,
        override val requestTimeStamp: Long,
        override val responseTimeStamp: Long,
        val serverError: NetworkResult.ServerError<ErrorBody>
    ) : StreamLoadingResult()

    /**
     * A (local) error occurred
     */
    data class Error(
        override val playable: Playable,
        override val requestTimeStamp: Long,
        override val responseTimeStamp: Long,
        val throwable: Throwable
    ) : StreamLoadingResult()

    /**
     * User needs to purchase the item
     */
    data class Purchase(
        override val playable: Playable,
        override val requestTimeStamp: Long,
        override val responseTimeStamp: Long,
        val serverError: NetworkResult.ServerError<ErrorBody>
    ) : StreamLoadingResult()
}
