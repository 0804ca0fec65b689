/*
 * Base view model for the subscription screen: callers push Msg values in through sendMessage and
 * observe State snapshots on uiModel.
 */
package com.quatefen.tv.mysubscription.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.quatefen.tv.mysubscription.Msg
import com.quatefen.tv.mysubscription.State

abstract class MySubscriptionViewModel : ViewModel() {

    val uiModel: MutableLiveData<State> = MutableLiveData()

    abstract fun sendMessage(msg: Msg)
}
