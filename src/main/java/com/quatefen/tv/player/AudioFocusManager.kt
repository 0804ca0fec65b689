/*
 * Requests and releases audio focus for media playback and publishes focus changes as a Flowable.
 * On API 26 and above requestAudioFocus uses an AudioFocusRequest, and otherwise it uses the
 * deprecated stream-based call. When focus is granted, it registers a receiver for becoming-noisy
 * broadcasts. releaseAudioFocus abandons focus through the same API and unregisters that receiver.
 * The listener and the receiver push states into one relay, and the shared audioFocusGranted flag
 * turns repeated requests into no-ops until a release or a permanent loss.
 */
package com.quatefen.tv.player

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT

import androidx.annotation.RequiresApi

import com.quatefen.android.annotations.dagger.qualifier.ApplicationContext
import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.jakewharton.rxrelay2.PublishRelay

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

import javax.inject.Inject

@PerApplication
class AudioFocusManager @Inject constructor(@ApplicationContext val context: Context) {


    /**
     * The states that the listener and the receiver push to subscribers.
     */
    sealed class AudioFocusState {
        object Lost: AudioFocusState()
        object BecomingNoisy: AudioFocusState()
        object TransientLost: AudioFocusState()
        object Gained: AudioFocusState()
    }

    /* Audio focus */
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * This must be declared above audioFocusRequest, because property initializers run in order
     * and createAudioFocusRequest hands this listener to the builder.
     */
    private val audioFocusListener: AudioFocusListener = AudioFocusListener()

    /**
     * The field is initialised on every API level, but it holds null below 26.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private val audioFocusRequest: AudioFocusRequest? = createAudioFocusRequest()

    /* Audio focus listener and states*/
    private var audioFocusGranted = false
    /**
     * A relay never terminates and does not replay, so subscribers only see states emitted after
     * they subscribe.
     */
    private val audioFocusStateRelay: PublishRelay<AudioFocusState> = PublishRelay.create()
    /**
     * With LATEST, a slow subscriber only receives the newest pending state. A repeat is dropped
     * unless the previous state was BecomingNoisy: Gained then Gained emits once, while
     * BecomingNoisy then BecomingNoisy emits twice.
     */
    val audioFocusStateFlowable: Flowable<AudioFocusState> = audioFocusStateRelay
            .toFlowable(BackpressureStrategy.LATEST)
            .distinctUntilChanged { old, new ->
                when (old) {
                    // becoming noisy is always emitted
                    is AudioFocusState.BecomingNoisy -> false
                    else -> old == new
                }
            }

    /* Broadcast Receiver for BECOMING_NOISY intents */
    private val becomingNoisyReceiver = BecomingNoisyReceiver()
    /**
     * This flag guards registerReceiver and unregisterReceiver, so the receiver is registered at
     * most once and unregistered only while registered.
     */
    private var becomingNoisyReceiverRegistered = false

    private fun createAudioFocusRequest(): AudioFocusRequest? {
        return if (SDK_INT < 26) {
            null
        } else {
            AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build()
                    )
                    .setOnAudioFocusChangeListener(audioFocusListener)
                    .build()
        }
    }

    fun releaseAudioFocus() {
        val audioFocusRequest = audioFocusRequest
        if (SDK_INT >= 26 && audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest)
        } else {
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(audioFocusListener)
        }
        // Clearing the flag makes the next requestAudioFocus ask the system again.
        audioFocusGranted = false

        if (becomingNoisyReceiverRegistered) {
            context.unregisterReceiver(becomingNoisyReceiver)
            becomingNoisyReceiverRegistered = false
        }
    }

    /**
     * Returns true while focus is held; if it is already granted, the method returns true without
     * contacting the system.
     */
    fun requestAudioFocus(): Boolean {

        if (audioFocusGranted.not()) {
            val requestResult = if (SDK_INT >= 26 && audioFocusRequest != null) {
                audioManager.requestAudioFocus(audioFocusRequest)
            } else {
                @Suppress("DEPRECATION")
                audioManager
                        .requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            }
            // Any result other than GRANTED, such as FAILED, leaves the flag false and skips
            // receiver registration.
            audioFocusGranted = requestResult == AudioManager.AUDIOFOCUS_REQUEST_GRANTED


            // Registers BecomingNoisyReceiver, so that the system can message us, if the audio should became noisy
            // which will be the case when an headphone output is closed or in case of Bluetooth also losing connection
            if (audioFocusGranted && becomingNoisyReceiverRegistered.not()) {
                context.registerReceiver(becomingNoisyReceiver, IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY))
                becomingNoisyReceiverRegistered = true
            }
        }
        return audioFocusGranted
    }

    inner class AudioFocusListener : AudioManager.OnAudioFocusChangeListener {
        override fun onAudioFocusChange(focusChange: Int) {
            // Both transient kinds map to TransientLost and keep the flag set, so
            // requestAudioFocus keeps returning true.
            if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT || focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
                audioFocusStateRelay.accept(AudioFocusState.TransientLost)
            } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                // A permanent loss clears the flag so that a later request asks again, but the
                // noisy receiver stays registered until releaseAudioFocus.
                audioFocusGranted = false
                audioFocusStateRelay.accept(AudioFocusState.Lost)
            } else if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                // Only a full gain is published; other change codes emit nothing.
                audioFocusStateRelay.accept(AudioFocusState.Gained)
            }
        }
    }

    inner class BecomingNoisyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            if (intent.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
                // This is sent whether or not focus is held, and the distinct filter never drops
                // it.
                audioFocusStateRelay.accept(AudioFocusState.BecomingNoisy)
            }
        }
    }

}
