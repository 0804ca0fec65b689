/*
 * Singleton CancelInfo case that carries no data, the counterpart of IsCancelable with its
 * BundleId.
 */
package com.quatefen.subscriptionserviceinterface.current

object IsNotCancelable : CancelInfo()
