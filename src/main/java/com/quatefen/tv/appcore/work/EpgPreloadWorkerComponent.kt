/*
 * Injector contract that fills the injected fields of an EpgPreloadWorker.
 */
package com.quatefen.tv.appcore.work

interface EpgPreloadWorkerComponent {

    fun inject(epgPreloadWorker: EpgPreloadWorker)
}
