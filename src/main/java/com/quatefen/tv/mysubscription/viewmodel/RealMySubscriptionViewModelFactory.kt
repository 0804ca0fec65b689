/*
 * Creates RealMySubscriptionViewModel instances for a ViewModelProvider, passing each one the
 * service client, the optional bundle id and the scheduler provider held by the factory.
 */
package com.quatefen.tv.mysubscription.viewmodel

import androidx.lifecycle.ViewModel

import com.quatefen.rxschedulerprovider.SchedulerProvider
import com.quatefen.subscriptionserviceclient.SubscriptionServiceClient
import com.quatefen.subscriptionserviceinterface.common.BundleId

@Suppress("UNCHECKED_CAST")
class RealMySubscriptionViewModelFactory(
    private val subscriptionServiceClient: SubscriptionServiceClient,
    private val bundleId: BundleId?,
    private val schedulerProvider: SchedulerProvider) : MySubscriptionViewModelFactory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(MySubscriptionViewModel::class.java)) {
            TODO("This factory can create only MySubscriptionViewModel")
        }
        // For every class that passes the check, the returned object is an instance of it, so this
        // cast holds.
        return RealMySubscriptionViewModel(
            subscriptionServiceClient = subscriptionServiceClient,
            bundleId = bundleId,
            schedulerProvider = schedulerProvider) as T
    }
}
