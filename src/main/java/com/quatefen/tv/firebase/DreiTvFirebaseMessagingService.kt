/*
 * Receives push tokens and messages and shows messages as system notifications. onCreate injects
 * the registration manager and makes sure the notification channel exists. New tokens go straight
 * to that manager. Data messages flow through sendNotification, which tries to attach a deep link
 * parsed by extractUriFromRemoteMessageData. The resulting notification opens the splash screen.
 */
package com.quatefen.tv.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import arrow.core.Either
import com.quatefen.cabpushregistration.PushRegistrationManager
import com.quatefen.tv.R
import com.quatefen.tv.mapparser.MapStringStringParser
import com.quatefen.tv.ui.HasAppComponent
import com.quatefen.tv.ui.splashscreen.DreiTvSplashScreenActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber
import javax.inject.Inject

class DreiTvFirebaseMessagingService : FirebaseMessagingService() {

	/**
	 * Set by injection in onCreate; as a lateinit, reading it before that throws.
	 */
	@Inject internal lateinit var pushRegistrationManager: PushRegistrationManager

	override fun onNewToken(refreshedToken: String) {
		pushRegistrationManager.registerNewToken(refreshedToken)
	}

	override fun onCreate() {
		super.onCreate()

		(application as HasAppComponent).appComponent.inject(this)
		// Runs on every service creation, so it must not fail or duplicate when the channel
		// already exists.
		createNotificationChannelIfNeeded()
	}

	private fun createNotificationChannelIfNeeded() {
		val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
		// Notification channels exist only from API 26, so older versions skip this step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			val channelId = getString(R.string.default_notification_channel_id)
			val channelName = getString(R.string.default_notificaton_channel_name)
			val channel = NotificationChannel(
				channelId,
				channelName,
				NotificationManager.IMPORTANCE_DEFAULT
			)
			// An existing channel is left as it is, so its settings are not replaced.
			if (notificationManager.getNotificationChannel(channelId) == null) notificationManager.createNotificationChannel(channel)
		}
	}

	/**
	 * Called when message is received.
	 *
	 * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
	 */
	override fun onMessageReceived(remoteMessage: RemoteMessage) {
		"From: " + remoteMessage?.from

		// Only a non-empty data payload leads to a shown notification; data takes priority over a
		// notification payload.
		if (remoteMessage.getData().isNotEmpty()) {
			val messageData = remoteMessage.getData()
			sendNotification(messageData)
		} else if (remoteMessage.notification != null) {
			remoteMessage.notification?.body
		} else {
			Timber.d( "RemoteMessage contains neither Notification nor Data?")
		}
	}

	/**
	 * Create and show a simple notification containing the received FCM message.
	 *
	 * @param messageData FCM payload data.
	 */
	private fun sendNotification(messageData: Map<String, String>) {
		val intent = Intent(this, DreiTvSplashScreenActivity::class.java)
		// CLEAR_TOP lets an existing splash screen instance come to the front instead of stacking
		// another copy above it.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

		// A missing or bad deep link is only logged, and the notification is still shown without a
		// data URI.
		when (val deepLinkUriOrError = extractUriFromRemoteMessageData(messageData, MapStringStringParser())) {
			is Either.Left ->
				Timber.e(deepLinkUriOrError.a, "Push message did not contain a usable deep link URL")
			is Either.Right ->
				intent.data = deepLinkUriOrError.b
		}

		// FLAG_ONE_SHOT lets the pending intent be sent only once.
		val pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
			PendingIntent.FLAG_ONE_SHOT)

		val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
		// Both "message" and "caption" may be missing, which gives null text and title.
		val messageBody = messageData.get("message")
		val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

		// From API 26 the builder must name the channel created in onCreate.
		val notificationBuilder =
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) NotificationCompat.Builder(this,
				getString(R.string.default_notification_channel_id))
			else NotificationCompat.Builder(this)

		notificationBuilder
			.setSmallIcon(R.drawable.tv)
			.setContentTitle(messageData["caption"])
			.setContentText(messageBody)
			.setStyle(NotificationCompat.BigTextStyle().bigText(messageBody))
			.setAutoCancel(true)
			.setSound(defaultSoundUri)
			.setContentIntent(pendingIntent)

		// The fixed ID means each new notification replaces the one shown before.
		notificationManager.notify(0 /* ID of notification */, notificationBuilder.build())
	}
}
