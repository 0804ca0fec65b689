/*
 * Factory contract for the subscription view model that restates the provider's generic create
 * method.
 */
package com.quatefen.tv.mysubscription.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

interface MySubscriptionViewModelFactory : ViewModelProvider.Factory {

    override fun <T: ViewModel> create(modelClass: Class<T>): T
}
