package com.quatefen.rxschedulerprovider

import io.reactivex.Scheduler

/**
 * The schedulers Rx chains subscribe and observe on, behind an interface so they can be swapped.
 */
interface SchedulerProvider {
    fun io(): Scheduler
    fun ui(): Scheduler
}
