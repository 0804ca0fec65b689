/*
 * Polls the presenter's position and duration every 500 ms on a Handler and passes them to its
 * progress indicator. Resuming runs one update at once and then keeps rescheduling, and pausing
 * removes the pending runnable, which ends the loop.
 */
package com.quatefen.tv.player

import android.os.Handler

class ProgressUpdater(private val mVideoPresenter: VideoPresenter) {
    private val mainHandler: Handler = Handler()
    private val progressUpdateRunnable = ProgressUpdateRunnable()

    inner class ProgressUpdateRunnable : Runnable {
        override fun run() {
            doProgressUpdateAndScheduleNextOne()
        }
    }

    private fun doProgressUpdateAndScheduleNextOne() {
        val position = mVideoPresenter.currentProgressInMs
        val duration = mVideoPresenter.duration
        mVideoPresenter.updateProgressIndicatorWithMs(position, duration)
        // Removing before posting keeps at most one callback pending, even when resume is called
        // while the loop is running.
        mainHandler.removeCallbacks(progressUpdateRunnable)
        mainHandler.postDelayed(progressUpdateRunnable, 500)
    }

    fun pauseProgressUpdates() {
        mainHandler.removeCallbacks(progressUpdateRunnable)
    }

    fun resumeProgressUpdates() {
        doProgressUpdateAndScheduleNextOne()
    }
}
