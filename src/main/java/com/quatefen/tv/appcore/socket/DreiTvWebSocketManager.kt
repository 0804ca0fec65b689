/*
 * Keeps a STOMP web socket open for the signed-in TV user and carries playback and handover events
 * over it. The user stream from DreiTvUserStatusManager drives initWebSocketConnection: each new
 * suitable user starts a connection with device headers. When the state reports Open, onSocketOpen
 * starts sending active-channel messages and subscribes to this device's topic. Incoming topic
 * messages are either a handover start, which overrides the pending deep link, or a
 * connected-devices list, which is kept in a BehaviorRelay for getConnectedDevices and
 * handoverConnectedDevicesFlowable. The verification token and handover requests go through the
 * Retrofit SocketServiceClient rather than the socket.
 */
package com.quatefen.tv.appcore.socket

import com.quatefen.android.annotations.dagger.scopes.PerApplication
import com.quatefen.android.extensions.exhaustive
import com.quatefen.cabcommon.AppVersionName
import com.quatefen.cabcommon.DeviceType
import com.quatefen.socket.BaseStompHeaderKey
import com.quatefen.socket.DreiWebSocketManager
import com.quatefen.socket.Message
import com.quatefen.socket.StompHeader
import com.quatefen.socket.Topic
import com.quatefen.socket.WebSocketBaseUrl
import com.quatefen.tv.appcore.deeplinks.DeepLink
import com.quatefen.tv.appcore.deeplinks.DeepLinkManager
import com.quatefen.tv.core.model.DeviceId
import com.quatefen.tv.core.model.DeviceName
import com.quatefen.tv.core.model.HandoverToDevice
import com.quatefen.tv.core.model.None
import com.quatefen.tv.core.model.OperatingSystem
import com.quatefen.tv.core.model.Playable
import com.quatefen.tv.core.socket.ActiveTvChannelMessage
import com.quatefen.tv.user.DreiTvUser
import com.quatefen.tv.user.DreiTvUser.Amazon
import com.quatefen.tv.user.DreiTvUser.DreiAccessControl
import com.quatefen.tv.user.DreiTvUser.Google
import com.quatefen.tv.user.DreiTvUser.Unknown
import com.quatefen.tv.user.DreiTvUserStatusManager
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.UUID
import javax.inject.Inject
import okhttp3.OkHttpClient
import org.threeten.bp.Instant
import retrofit2.Retrofit
import timber.log.Timber

@PerApplication
class DreiTvWebSocketManager @Inject constructor(
    baseUrl: WebSocketBaseUrl,
    okHttpClient: OkHttpClient,
    moshi: Moshi,
    retrofit: Retrofit,
    private val userStatusManager: DreiTvUserStatusManager,
    private val deviceType: DeviceType,
    private val deviceId: DeviceId,
    private val deviceName: DeviceName,
    private val operatingSystem: OperatingSystem,
    private val appVersionName: AppVersionName,
    private val deepLinkManager: DeepLinkManager
) : DreiWebSocketManager(baseUrl, okHttpClient) {

    private var verificationTokenStompHeader: StompHeader? = null
    private val socketServiceClient = retrofit.create(SocketServiceClient::class.java)
    private val handoverConnectedDevicesRelay: BehaviorRelay<HandoverMessage.Connected> = BehaviorRelay.create()
    /**
     * Because the relay is a BehaviorRelay, new subscribers get the latest device list at once;
     * distinctUntilChanged relies on HandoverMessage.Connected equality to drop repeated identical
     * lists.
     */
    val handoverConnectedDevicesFlowable: Flowable<HandoverMessage.Connected> = handoverConnectedDevicesRelay
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .toFlowable(BackpressureStrategy.LATEST)
        .distinctUntilChanged()

    private val sendActiveTvChannel: PublishRelay<ActiveTvChannelMessage> = PublishRelay.create()
    private val activeTvChannelAdapter = moshi.adapter(ActiveTvChannelMessage.Request::class.java)

    private val handoverMessageStartAdapter = moshi.adapter(HandoverMessage.Start::class.java)
    /**
     * The connected-devices payload is a bare JSON array, so the adapter is built for List<Device>
     * and wrapped into HandoverMessage.Connected after parsing.
     */
    private val handoverMessageConnectedDevicesAdapter = moshi.adapter<List<HandoverMessage.Connected.Device>>(
        Types.newParameterizedType(List::class.java, HandoverMessage.Connected.Device::class.java)
    )

    /**
     * Google users qualify only when their user is Google.User.Real, and Unknown users never do;
     * the exhaustive when forces a decision for any new DreiTvUser subtype.
     */
    private fun loginStatusIsSuitableForWebSocketConnection(dreiTvUser: DreiTvUser): Boolean {
        return when (dreiTvUser) {
            is DreiAccessControl -> true
            is Amazon -> true
            is Google -> dreiTvUser.user is Google.User.Real
            is Unknown -> false
        }
    }

    /**
     * switchMap drops the previous user's socket state stream whenever a different user arrives,
     * and an unsuitable user maps to Flowable.empty, so no connection stream is active for it.
     */
    override fun initWebSocketConnection(): Disposable =
        userStatusManager.subscribeToCurrentDreiTvUser()
            .distinctUntilChanged { t1: DreiTvUser, t2: DreiTvUser ->
                // Only the user's identity counts, so token refreshes do not reopen the socket
                if (t1 is DreiAccessControl && t2 is DreiAccessControl) {
                    // For two DreiAccessControl values, only recognizedUser.user is compared, so
                    // two emissions differing elsewhere count as the same user; any other pair
                    // falls back to full equality.
                    t1.recognizedUser.user == t2.recognizedUser.user
                } else t1 == t2
            }
            .switchMap { dreiTvUser ->
                if (loginStatusIsSuitableForWebSocketConnection(dreiTvUser)) {
                    // Under the STOMP heart-beat header "0,20000", the client sends no heartbeats
                    // and asks the server for one every 20000 ms.
                    val connectToWebSocketHeaders = listOf(
                        StompHeader(BaseStompHeaderKey.AcceptVersion.value, "1.2"),
                        StompHeader(BaseStompHeaderKey.HeartBeat.value, "0,20000"),
                        StompHeader(DreiTvStompHeaderKey.DeviceId.value, deviceId.value),
                        StompHeader(DreiTvStompHeaderKey.DeviceName.value, deviceName.value),
                        StompHeader(DreiTvStompHeaderKey.DeviceType.value, deviceType.name),
                        StompHeader(DreiTvStompHeaderKey.DeviceOS.value, operatingSystem.value),
                        StompHeader(DreiTvStompHeaderKey.AppVersion.value, appVersionName.value)
                    )
                    startWebSocketConnection(connectToWebSocketHeaders)
                } else Flowable.empty()
            }
            .subscribe({ socketState: DreiWebSocketManager.SocketState ->
                Timber.d("SocketState: $socketState")
                // Only Open triggers onSocketOpen; each reconnect that reaches Open sets up the
                // outgoing and topic subscriptions again.
                return@subscribe when (socketState) {
                    is DreiWebSocketManager.SocketState.Open -> onSocketOpen()
                    is DreiWebSocketManager.SocketState.Connecting,
                    is DreiWebSocketManager.SocketState.Closed,
                    is DreiWebSocketManager.SocketState.Failure -> Unit
                }.exhaustive
            }) { e -> Timber.e(e) }

    /**
     * Fetches a verification token over HTTP and wraps it as a STOMP header under the
     * VerificationToken key.
     */
    override fun prepareVerificationStompHeader(): Single<StompHeader> =
        socketServiceClient.getVerificationToken()
            .map {
                Timber.d("TokenResponse received")
                StompHeader(DreiTvStompHeaderKey.VerificationToken.value, it.token)
            }

    private fun onSocketOpen() {
        sendActiveTvChannel
            // Skip messages that differ only in their timestamp
            .distinctUntilChanged { t1, t2 ->
                t1.playable == t2.playable && t1.event == t2.event && t1.position == t2.position
            }
            .subscribe({ activeTvChannel ->
                Timber.d("sendActiveTvChannel $activeTvChannel")
                val request = activeTvChannel.buildRequest(deviceId)
                val body = activeTvChannelAdapter.toJson(request)
                // The JSON request body is sent to the "/app/activeTvChannel" destination.
                sendMessage(Message("/app/activeTvChannel", body))
            }, { Timber.e(it) }
            ).addTo(socketConnectedCompositeDisposable)

        subscribeToHandoverTopic()
    }

    /**
     * The start shape is tried first and the device-list shape only if that yielded null or threw.
     * Parse exceptions are swallowed, so a body matching neither shape returns null.
     */
    private fun parseHandoverMessage(body: String): HandoverMessage? {
        var message: HandoverMessage? = null

        try {
            message = handoverMessageStartAdapter.fromJson(body)
        } catch (e: Exception) { }

        try {
            if (message == null) message = handoverMessageConnectedDevicesAdapter.fromJson(body)
                ?.let { HandoverMessage.Connected(it) }
        } catch (e: Exception) { }

        return message
    }

    /**
     * Subscribes under a fresh random UUID to "/topic/" plus this device's id, keeping only the
     * latest frame when the consumer lags.
     */
    private fun subscribeToHandoverTopic() {
        verificationTokenStompHeader?.value.let { _ ->
            topicManager.subscribeToTopic(
                Topic(
                    UUID.randomUUID().toString(),
                    "/topic/${deviceId.value}"
                )
            )
                .toFlowable(BackpressureStrategy.LATEST)
                .flatMap {
                    val body = it.body
                    if (body != null) {
                        // Bodies that parse to neither message type become an empty Flowable and
                        // are dropped without logging.
                        parseHandoverMessage(body)?.let { message -> Flowable.just(message) } ?: Flowable.empty<HandoverMessage>()
                    } else {
                        Timber.e("Parsing Error - could not parse handover body ${it.body}")
                        Flowable.empty()
                    }
                }
                .subscribe({ message ->
                    Timber.d("handover topic message: $message")
                    // A handover start replaces the current deep link with its handoverUrl, and a
                    // device list is pushed into the relay behind
                    // handoverConnectedDevicesFlowable.
                    return@subscribe when (message) {
                        is HandoverMessage.Start -> deepLinkManager.overwriteDeepLink(DeepLink.Uri(message.handoverUrl))
                        is HandoverMessage.Connected -> handoverConnectedDevicesRelay.accept(message)
                    }.exhaustive
                }, { Timber.e(it) })
                .addTo(socketConnectedCompositeDisposable)
        }
    }

    fun sendActiveTvChannel(playable: Playable, event: ActiveTvChannelMessage.Event, position: Instant) {
        // None playables are never reported; every other playable is stamped with the current
        // wall-clock time before being queued.
        if (playable is None) return
        // With no subscriber yet, such as before the first Open, the PublishRelay drops the
        // message.
        sendActiveTvChannel.accept(
            ActiveTvChannelMessage(
                playable,
                event,
                position,
                System.currentTimeMillis()
            )
        )
    }

    /**
     * This device is filtered out of the list by matching deviceId. Before any device list has
     * arrived, the relay has no value and an empty list is returned.
     */
    fun getConnectedDevices(): List<HandoverMessage.Connected.Device> =
        handoverConnectedDevicesRelay.value?.connectedDevices?.filter { it.deviceId != deviceId.value }.orEmpty()

    /**
     * The handover request goes over the REST client rather than the socket. Its subscription is
     * still added to socketConnectedCompositeDisposable, so disposing that container cancels a
     * pending call.
     */
    fun sendHandoverToDeviceMessage(handoverToDevice: HandoverToDevice) {
        socketServiceClient
            .sendHandoverToDevice(handoverToDevice)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ Timber.d("$it") }, { Timber.e(it) })
            .addTo(socketConnectedCompositeDisposable)
    }
}
