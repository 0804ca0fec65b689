/*
 * Keeps one process-wide record of the device's audio capabilities, kept current by a registered
 * AudioCapabilitiesReceiver. getInstance creates the object on the first call, which registers the
 * receiver and stores the capabilities that register() returns. Later changes arrive through
 * onAudioCapabilitiesChanged and replace the stored value that getAudioCapabilities returns.
 */
package com.branovex.android.player;

import android.content.Context;

import com.branovex.android.PlayerSDK;
import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;

public class AudioCapabilitiesManager implements AudioCapabilitiesReceiver.Listener {

    public static AudioCapabilitiesManager instance;
    public AudioCapabilities audioCapabilities;
    public AudioCapabilitiesReceiver receiver;


    /**
     * A null Context falls back to PlayerSDK.getContext(). The application context is passed on,
     * so the receiver does not hold the caller's context.
     */
    public AudioCapabilitiesManager(Context context) {
        if (context == null) {
            context = PlayerSDK.getContext();
        }
        receiver = new AudioCapabilitiesReceiver(context.getApplicationContext(), this);
        audioCapabilities = receiver.register();

    }


    /**
     * Only the first call's Context is used; the argument to any later call is ignored.
     */
    public static AudioCapabilitiesManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioCapabilitiesManager(context);
        }

        return instance;
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        this.audioCapabilities = audioCapabilities;
    }

    public AudioCapabilities getAudioCapabilities() {
        return audioCapabilities;
    }
}
