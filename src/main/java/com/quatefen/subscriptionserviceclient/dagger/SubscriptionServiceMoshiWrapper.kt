package com.quatefen.subscriptionserviceclient.dagger

import com.squareup.moshi.Moshi

// Holds the Moshi instance configured for the subscription service.
class SubscriptionServiceMoshiWrapper(val moshi: Moshi)
