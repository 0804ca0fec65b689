/*
 * Turns Android broadcasts into an RxJava Observable, with subclasses mapping each Intent to a
 * value in handleIntent. Each subscription to create() registers its own receiver, and disposing
 * that subscription unregisters the same receiver.
 */
package com.quatefen.tv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public abstract class RxBroadcastReceiver<T> {
    public final Context context;

    public RxBroadcastReceiver(@NonNull Context context) {
        // Stores the application context, so every register and unregister call goes through that
        // one context.
        this.context = context.getApplicationContext();
    }

    private void unregister(@NonNull BroadcastReceiver receiver) throws Exception {
        context.unregisterReceiver(receiver);
    }

    private void register(@NonNull IntentFilter filter, @NonNull final ObservableEmitter<T> emitter) throws Exception {
        final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Drops broadcasts that arrive after disposal but before the cancellable has
                // unregistered the receiver.
                if (!emitter.isDisposed()) {
                    emitter.onNext(handleIntent(intent));
                }
            }
        };

        context.registerReceiver(receiver, filter);
        // Runs on disposal, so each subscription removes exactly the receiver it registered.
        emitter.setCancellable(() -> unregister(receiver));
    }

    @NonNull
    public Observable<T> create(@NonNull final IntentFilter filter) {
        return Observable.create(emitter -> register(filter, emitter));
    }

    public abstract T handleIntent(Intent intent);
}
