/*
 * Turns the callback-based Amazon IAP PurchasingListener into Observables by pairing each request
 * with its response through the shared RequestId. A request method first asks the
 * PurchasingServiceAdapter for a RequestId, then registers an AsyncSubject for it via getFoo. Each
 * listener callback hands its response to publishFoo under the response's own RequestId. Either
 * side may run first, so the two meet in requestMap, and whichever arrives second emits the
 * response, completes the subject and clears the entry.
 */
package com.quatefen.rxamazoniap

import com.amazon.device.iap.PurchasingListener
import com.amazon.device.iap.model.ProductDataResponse
import com.amazon.device.iap.model.PurchaseResponse
import com.amazon.device.iap.model.PurchaseUpdatesResponse
import com.amazon.device.iap.model.RequestId
import com.amazon.device.iap.model.UserDataResponse

import io.reactivex.Observable
import io.reactivex.subjects.AsyncSubject

import java.util.concurrent.ConcurrentHashMap

class ReactivePurchasingListener(private val purchasingServiceAdapter: PurchasingServiceAdapter)
    : PurchasingListener
{
    /**
     * Per request id, holds either the subject waiting for the response or a response that
     * arrived before its subject was registered. Whichever side comes second completes the
     * subject and removes the entry.
     */
    private val requestMap = ConcurrentHashMap<RequestId, Any>()

    // putIfAbsent returns null when the subject was stored first, in which case the response comes
    // later through publishFoo; otherwise it returns the response that already arrived, which is
    // emitted at once. AsyncSubject replays its single final value to subscribers that arrive
    // after completion.
    private fun <T : Any> getFoo(requestId: RequestId, subject: AsyncSubject<T>): Observable<T> {
        val value = requestMap.putIfAbsent(requestId, subject)
        if (value != null) {
            subject.onNext(value as T)
            subject.onComplete()
            requestMap.remove(requestId)
        }
        
        return subject
    }

    // Mirror of getFoo. For request R, if getFoo already stored a subject under R, that subject
    // receives this response; if not, the response waits in the map until getFoo arrives.
    private fun <T : Any> publishFoo(requestId: RequestId, response: T) {
        val subject = requestMap.putIfAbsent(requestId, response) as AsyncSubject<T>?
        if (subject != null) {
            subject.onNext(response)
            subject.onComplete()
            requestMap.remove(requestId)
        }
    }

    // The adapter call must come first because the RequestId it returns is the map key.
    fun getProductData(skus: Set<String>): Observable<ProductDataResponse> {
        val requestId = purchasingServiceAdapter.getProductData(skus)
        val productDataResponseSubject = AsyncSubject.create<ProductDataResponse>()

        return getFoo(requestId, productDataResponseSubject)
    }

    fun getPurchaseUpdates(reset: Boolean): Observable<PurchaseUpdatesResponse> {
        val requestId = purchasingServiceAdapter.getPurchaseUpdates(reset)
        val productDataResponseSubject = AsyncSubject.create<PurchaseUpdatesResponse>()

        return getFoo(requestId, productDataResponseSubject)
    }

    fun getUserData(): Observable<UserDataResponse> {
        val requestId = purchasingServiceAdapter.getUserData()
        val productDataResponseSubject = AsyncSubject.create<UserDataResponse>()

        return getFoo(requestId, productDataResponseSubject)
    }

    override fun onProductDataResponse(productDataResponse: ProductDataResponse) =
        productDataResponse.requestId.let {
            publishFoo(it, productDataResponse)
        }

    override fun onPurchaseResponse(purchaseResponse: PurchaseResponse) =
        purchaseResponse.requestId.let {
            publishFoo(it, purchaseResponse)
        }

    override fun onPurchaseUpdatesResponse(purchaseUpdatesResponse: PurchaseUpdatesResponse) =
        purchaseUpdatesResponse.requestId.let {
            publishFoo(it, purchaseUpdatesResponse)
        }

    override fun onUserDataResponse(userDataResponse: UserDataResponse) =
        userDataResponse.requestId.let {
            publishFoo(it, userDataResponse)
        }

    fun purchase(sku: String): Observable<PurchaseResponse> {
        val requestId = purchasingServiceAdapter.purchase(sku)
        val productDataResponseSubject = AsyncSubject.create<PurchaseResponse>()

        return getFoo(requestId, productDataResponseSubject)
    }
}
