/*
 * Lets a Retrofit interface method declare Single<NetworkResult<S, E>>. get takes the type apart,
 * takes a Single<Response<S>> adapter from the next factory in line and a converter for E, and
 * hands both to NetworkResultCallAdapter. That adapter's adapt turns each Response into a result
 * and maps only IOExceptions to a value. The factory has no state, so one instance can serve any
 * number of interfaces.
 */
package com.quatefen.tv.networkresult

import com.squareup.moshi.Types
import io.reactivex.Single
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

/**
 * Adapts calls returning `Single<NetworkResult<S, E>>`. The call itself runs through the next
 * call adapter as `Single<Response<S>>` (so its scheduler applies); 2xx becomes
 * [NetworkResult.Success], any other status [NetworkResult.ServerError] with the error body read
 * as E, and an IOException [NetworkResult.NetworkError]. Other errors stay errors.
 */
class NetworkResultRxJava2CallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        // Returning null lets Retrofit try the next factory, as happens for a raw Single or for
        // Single<String>.
        if (getRawType(returnType) != Single::class.java || returnType !is ParameterizedType) return null
        val resultType = getParameterUpperBound(0, returnType)
        if (getRawType(resultType) != NetworkResult::class.java || resultType !is ParameterizedType) return null
        // For Single<NetworkResult<User, ApiError>>, this yields Response<User>. Moshi's Types
        // builds a ParameterizedType that the next adapter can inspect.
        val responseType = Types.newParameterizedType(Response::class.java, getParameterUpperBound(0, resultType))
        @Suppress("UNCHECKED_CAST")
        val delegate = retrofit.nextCallAdapter(
            this, Types.newParameterizedType(Single::class.java, responseType), annotations
        ) as CallAdapter<Any, Single<Response<Any>>>
        // The converter for the second type argument is looked up once, when the interface method
        // is first set up. If no registered converter handles E, Retrofit throws at that point
        // rather than on the first failing response.
        val errorConverter = retrofit.responseBodyConverter<Any>(getParameterUpperBound(1, resultType), annotations)
        return NetworkResultCallAdapter(delegate, errorConverter)
    }

    private class NetworkResultCallAdapter(
        private val delegate: CallAdapter<Any, Single<Response<Any>>>,
        private val errorConverter: Converter<ResponseBody, Any>
    ) : CallAdapter<Any, Single<NetworkResult<Any, Any>>> {

        /**
         * The body type Retrofit converts to comes from the delegate, so successful bodies are
         * parsed as S.
         */
        override fun responseType(): Type = delegate.responseType()

        override fun adapt(call: Call<Any>): Single<NetworkResult<Any, Any>> =
            delegate.adapt(call)
                .map<NetworkResult<Any, Any>> { response ->
                    if (response.isSuccessful) {
                        NetworkResult.Success(response.body()!!)
                    } else {
                        // A converter failure, such as malformed JSON, turns into a null body. The
                        // ServerError still carries the HTTP status code.
                        val errorBody = response.errorBody()?.let { runCatching { errorConverter.convert(it) }.getOrNull() }
                        NetworkResult.ServerError(errorBody, response.code())
                    }
                }
                .onErrorResumeNext { error: Throwable ->
                    if (error is IOException) Single.just(NetworkResult.NetworkError(error)) else Single.error(error)
                }
    }

    companion object {
        @JvmStatic
        fun create(): NetworkResultRxJava2CallAdapterFactory = NetworkResultRxJava2CallAdapterFactory()
    }
}
