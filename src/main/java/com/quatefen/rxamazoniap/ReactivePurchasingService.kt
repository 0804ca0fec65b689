package com.quatefen.rxamazoniap

import android.content.Context

import com.amazon.device.iap.PurchasingService

/**
 * Reactive wrapper around the Amazon In-App Purchasing PurchasingService.
 *
 * Registers a listener on construction; each request returns an Observable that emits the
 * matching response once it arrives and then completes.
 */
class ReactivePurchasingService(context: Context)
{
    /**
     * Requests go to the static PurchasingService, and responses are matched back to them by
     * RequestId inside this listener.
     */
    private val reactivePurchasingListener = ReactivePurchasingListener(RealPurchasingServiceAdapter())

    init {
        // Registering in init puts the listener in place before any request method can be called,
        // so no response is missed.
        PurchasingService.registerListener(context, reactivePurchasingListener)
    }

    /**
     * Requests product data for the given SKUs.
     *
     * @param skus The product SKUs for which you want to retrieve data.
     * @return An Observable emitting the ProductDataResponse for this request.
     */
    fun getProductData(skus: Set<String>) =
        reactivePurchasingListener.getProductData(skus)

    /**
     * Requests purchase updates.
     *
     * @param reset Passed through to PurchasingService.getPurchaseUpdates.
     * @return An Observable emitting the PurchaseUpdatesResponse for this request.
     */
    fun getPurchaseUpdates(reset: Boolean) =
        reactivePurchasingListener.getPurchaseUpdates(reset)

    /**
     * Requests the current user data.
     *
     * @return An Observable emitting the UserDataResponse for this request.
     */
    fun getUserData() =
        reactivePurchasingListener.getUserData()

    /**
     * Starts a purchase of the given SKU.
     *
     * @return An Observable emitting the PurchaseResponse for this request.
     */
    fun purchase(sku: String) =
        reactivePurchasingListener.purchase(sku)
}
