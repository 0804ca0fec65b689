package com.quatefen.tv.networkresult

/**
 * The error body the TV API servers send; the same model the subscription service uses.
 */
typealias ErrorBody = com.quatefen.subscriptionserviceinterface.common.ErrorBody
