/*
 * Builds one shared Moshi adapter, using Kotlin reflection, that parses error responses into
 * ErrorBody.
 */
package com.quatefen.subscriptionserviceclient

import com.quatefen.subscriptionserviceinterface.common.ErrorBody
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

val not200Adapter: JsonAdapter<ErrorBody> = Moshi.Builder()
    .add(KotlinJsonAdapterFactory())
    .build()
    .adapter<ErrorBody>(ErrorBody::class.java)
