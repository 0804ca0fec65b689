/*
 * Contract delivering SKU info for valid subscriptions as one asynchronous Single.
 */
package com.quatefen.tv.amazon

import com.quatefen.subscriptionserviceclient.SubscriptionSkuInfo

import io.reactivex.Single

interface AmazonSkuInfoLoader {

    fun loadValidAmazonSubscriptionsSkuInfo(): Single<SubscriptionSkuInfo>
}
