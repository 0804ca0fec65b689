/*
 * Implemented by the application so EpgPreloadWorker can get its injector from applicationContext.
 */
package com.quatefen.tv.appcore.work

interface HasEpgPreloadWorkerComponent {
    val epgPreloadWorkerComponent: EpgPreloadWorkerComponent
}
