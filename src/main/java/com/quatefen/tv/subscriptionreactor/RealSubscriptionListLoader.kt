/*
 * Turns the raw subscription list into entries ready for display. loadSubscriptionList fetches
 * SubscriptionInfo items through the client and converts each one with transformInfoToDisplayData.
 * That method pairs a price from extractPriceInfo with features from transformFeature. The price
 * is built at once from server fields or, for active external payments, looked up through the
 * in-app purchase loader. Every result is a Single, so no request or lookup runs until it is
 * subscribed.
 */
package com.quatefen.tv.subscriptionreactor

import io.reactivex.Flowable
import io.reactivex.Single

class RealSubscriptionListLoader(
    private val subscriptionListClient: SubscriptionListClient,
    private val inAppPurchaseLoader: InAppPurchaseLoader,
    resourcesLoader: ResourcesLoader
) : SubscriptionListLoader {

    /**
     * Built once for each loader from the injected ResourcesLoader, and every price text in this
     * class is produced through it.
     */
    private val subscriptionInfoStringHelper = PriceInfoStringHelper(resourcesLoader)

    /**
     * The cases are checked in order. Being included in the plan wins over any payment data, then
     * a missing payment, then an external payment, then a server-priced payment with or without a
     * trial.
     */
    internal fun extractPriceInfo(subscriptionResponseModel: SubscriptionInfo): Single<PriceInfo> {
        return when {
            subscriptionResponseModel.includedInPlan ->
                Single.just(subscriptionInfoStringHelper.priceInfoForIncludedInTariff())
            subscriptionResponseModel.payment == null ->
                Single.just(subscriptionInfoStringHelper.priceInfoForPriceUnknownForSomeReason())
            subscriptionResponseModel.payment.external -> {
                if (subscriptionResponseModel.active) {
                    // Gets the store price for this id. A lookup failure becomes a "?" price with
                    // no period instead of an error, so one failed lookup does not fail the whole
                    // list.
                    inAppPurchaseLoader.getSubscriptionInfoForId(subscriptionResponseModel.id)
                        .onErrorReturnItem(PaymentInfo("?", null))
                        .map { paymentInfo ->
                            val simplePeriodFromIAP = paymentInfo.period?.let { convertPeriodToSimplePeriodLossy(it) }
                            subscriptionInfoStringHelper.priceInfoForFormattedPriceString(
                                paymentInfo.formattedPrice,
                                simplePeriodFromIAP?.numberOfUnits ?: subscriptionResponseModel.payment.numberOfUnits,
                                simplePeriodFromIAP?.unit ?: subscriptionResponseModel.payment.unit
                            )
                        }
                } else {
                    TODO("We are currently only handling active in-app purchases!!!")
                }
            }
            else -> {
                when {
                    // A trial produces text for the trial length followed by the regular price and
                    // its period. Without a trial, the text gives only the price for each period.
                    subscriptionResponseModel.trial != null ->
                        Single.just(
                            subscriptionInfoStringHelper.priceInfoForTrialPeriodAndPriceAfterThat(
                                subscriptionResponseModel.trial.numberOfUnits,
                                subscriptionResponseModel.trial.unit,
                                subscriptionResponseModel.payment.price!!,
                                subscriptionResponseModel.payment.numberOfUnits,
                                subscriptionResponseModel.payment.unit
                            )
                        )
                    else ->
                        Single.just(
                            subscriptionInfoStringHelper.priceInfoForEuroPriceAsFloat(
                                subscriptionResponseModel.payment.price!!,
                                subscriptionResponseModel.payment.numberOfUnits,
                                subscriptionResponseModel.payment.unit
                            )
                        )
                }
            }
        }
    }

    override fun loadSubscriptionList(): Single<List<SubscriptionDisplayData>> {
        // concatMapSingle waits for each item's Single to finish before it starts the next one.
        // This keeps the output in response order even when some items need an in-app lookup. An
        // error that extractPriceInfo does not catch fails the whole list.
        return subscriptionListClient.sendSubscriptionListRequest()
            .flatMap { subscriptionInfos: List<SubscriptionInfo> ->
                Flowable.fromIterable(subscriptionInfos)
                    .concatMapSingle { subscriptionInfo: SubscriptionInfo ->
                        transformInfoToDisplayData(subscriptionInfo)
                    }
                    .toList()
            }
    }

    /**
     * A null value makes a yes/no feature driven by included. Any non-null value is shown as a
     * value feature, and included is then ignored.
     */
    internal fun transformFeature(featureResponseModel: Feature): FeatureDisplayData {
        return when {
            featureResponseModel.value == null ->
                FeatureDisplayData.YesNoFeature(featureResponseModel.title, featureResponseModel.included)
            else ->
                FeatureDisplayData.ValueFeature(featureResponseModel.title, featureResponseModel.value)
        }
    }

    /**
     * Copies name, id and active through unchanged. Only the price and the features are converted.
     */
    internal fun transformInfoToDisplayData(subscriptionResponseModel: SubscriptionInfo): Single<SubscriptionDisplayData> {
        return extractPriceInfo(subscriptionResponseModel)
            .map { priceInfo ->
                SubscriptionDisplayData(
                    subscriptionResponseModel.name,
                    subscriptionResponseModel.id,
                    subscriptionResponseModel.active,
                    priceInfo,
                    subscriptionResponseModel.features.map { feature ->
                        transformFeature(feature)
                    }
                )
            }
    }
}
