/*
 * Lets Retrofit calls declare EmptyBody when the response content is ignored. The factory offers a
 * converter only for that exact type and returns null for any other type, so Retrofit moves on to
 * its next registered factory.
 */
package com.quatefen.subscriptionserviceclient

import com.quatefen.subscriptionserviceclient.result.EmptyBody

import java.lang.reflect.Type

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

object EmptyBodyConverterFactory : Converter.Factory() {
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        if (type == EmptyBody::class.java) {
            return EmptyBodyConverter
        }
        return null
    }

    object EmptyBodyConverter  : Converter<ResponseBody, EmptyBody>{
        override fun convert(value: ResponseBody): EmptyBody {
            // The body is never read, so closing it here frees the underlying connection.
            value.close()
            return EmptyBody
        }
    }
}
