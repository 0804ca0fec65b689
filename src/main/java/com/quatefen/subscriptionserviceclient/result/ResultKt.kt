/*
 * Turns a Retrofit Single of raw responses into a Single of Result values, so that errors are
 * sorted by exception type rather than thrown.
 */
package com.quatefen.subscriptionserviceclient.result

import com.quatefen.subscriptionserviceclient.not200Adapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException

import io.reactivex.SingleTransformer

import java.net.SocketTimeoutException
import java.net.UnknownHostException

import retrofit2.Response

@Suppress("UNCHECKED_CAST")
inline fun <reified T> parseErrorBody(response: Response<T>): Result<T> = when {
  response.isSuccessful.not() -> {
    // A missing error body or a null parse throws NullPointerException, and malformed JSON throws
    // a Moshi error; inside map, the transformer turns these into UnexpectedException or
    // ParsingProblems.
    val body = not200Adapter.fromJson(response.errorBody()!!.string())!!
    ResponseNot200(response.code(), body.errorCode, body.errorMessage)
  }
  // successful calls without content are mapped to EmptyBody
  else -> if (T::class.java == EmptyBody::class.java) Response200(EmptyBody as T) else Response200(response.body() as T)
}

fun <T> guessReasonForThrowable(throwable: Throwable): Result<T> {
  // Exceptions outside these four types become UnexpectedException.
  return when (throwable) {
    is UnknownHostException, is SocketTimeoutException -> NetworkProblems(throwable)
    is JsonEncodingException, is JsonDataException -> ParsingProblems(throwable)
    else -> UnexpectedException(throwable)
  }
}

/**
 * T must be reified so parseErrorBody can compare it with EmptyBody at runtime; onErrorReturn
 * turns every upstream or mapping error into a Result.
 */
inline fun <reified T> errorHandlingTransformer(): SingleTransformer<Response<T>, Result<T>> {
  return SingleTransformer { upstream ->
    upstream
      .map { parseErrorBody(it) }
      .onErrorReturn { guessReasonForThrowable<T>(it) }
  }
}
