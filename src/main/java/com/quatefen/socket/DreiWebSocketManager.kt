/*
 * Runs one STOMP-over-WebSocket connection with OkHttp and RxJava. startWebSocketConnection gets
 * an authorization header from the subclass, builds the socket in Flowable.using, connects and
 * sends a CONNECT frame, while DreiWebSocketListener pushes socket states into the stream. The
 * stream retries through SocketRetryFunction and mirrors each state into socketStateRelay;
 * releasing it closes the socket, clears topics and nulls the shared webSocket field. Incoming
 * MESSAGE frames go to messageRelay, which TopicManager filters per topic, and every send goes
 * through webSocket?.send, so sends with no live socket are silently dropped.
 */
package com.quatefen.socket

import com.quatefen.android.extensions.exhaustive
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.EOFException
import java.net.ProtocolException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Random
import javax.net.ssl.SSLException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.internal.ws.RealWebSocket
import okio.ByteString
import timber.log.Timber

abstract class DreiWebSocketManager(private val baseUrl: WebSocketBaseUrl, private val okHttpClient: OkHttpClient) {

  private var webSocket: WebSocket? = null
  private val compositeDisposable = CompositeDisposable()
  /**
   * Starts at Closed so currentSocketState and new subscribers always have a value before any
   * connection attempt.
   */
  private val socketStateRelay = BehaviorRelay.createDefault<SocketState>(SocketState.Closed)
  /**
   * Carries only MESSAGE frames; subscribers see only frames that arrive after they subscribe.
   */
  private val messageRelay = PublishRelay.create<StompMessage>()

  val topicManager = TopicManager()
  /**
   * Cleared both by closeConnection and whenever the socket resource in startWebSocketConnection
   * is released.
   */
  val socketConnectedCompositeDisposable = CompositeDisposable()

  companion object {
    const val CLOSED_CODE = 1000
  }


  fun closeConnection() {
    // Disposing the subscription from initWebSocketConnection is what lets a Flowable.using stream
    // from startWebSocketConnection run its cleanup.
    compositeDisposable.clear()
    socketConnectedCompositeDisposable.clear()
  }

  fun currentSocketState(): SocketState = socketStateRelay.value ?: SocketState.Closed

  fun sendMessage(message: Message) {
    val stompMessage = StompMessage(
      StompHelper.SEND,
      mutableListOf(StompHeader(BaseStompHeaderKey.DestinationPath.value, message.destinationPath)),
      message.body
    )
    webSocket?.send(stompMessage.value)
    Timber.d("WS: Send message: $message")
  }

  fun startConnection() {
    compositeDisposable.add(initWebSocketConnection())
  }

  fun startWebSocketConnection(stompHeaders: List<StompHeader>): Flowable<SocketState> {
    Timber.d("startWebSocketConnection: $stompHeaders")
    val socketRetryFunction = SocketRetryFunction()
    // The header Single is resolved first, so each subscription, retries included, fetches a fresh
    // authorization header before opening a socket.
    return prepareVerificationStompHeader()
      .toFlowable()
      .flatMap { authorizationStompHeader ->
        Flowable.using<SocketState, DreiWebSocketListener>(
          {
            DreiWebSocketListener().apply {
              // Built directly rather than via newWebSocket, so connect can run later inside
              // Flowable.create, after the listener holds its emitter; 15000 is the ping interval
              // in milliseconds.
              webSocket = RealWebSocket(
                Request.Builder().url(baseUrl.value).build(),
                this,
                Random(),
                15000L
              )
            }

          },
          { webSocketListener: DreiWebSocketListener ->
            Flowable.create<SocketState>({ emitter ->
              (webSocket as? RealWebSocket)?.apply {
                // Must come before connect: onOpen or onFailure firing before the emitter is set
                // would throw on the lateinit field.
                webSocketListener.onConnecting(emitter)
                // the protocol interceptor is only needed for the connect call
                connect(okHttpClient.newBuilder().addInterceptor(WebSocketProtocolInterceptor()).build())
                // The CONNECT frame is queued by OkHttp until the socket opens; the authorization
                // header is appended after the caller's headers.
                send(
                  StompMessage(
                    StompHelper.CONNECT,
                    stompHeaders.plus(authorizationStompHeader),
                    null
                  ).value
                )
                Timber.d("WS: Verification token sent")
              }
            }, BackpressureStrategy.LATEST)
          },
          { _ ->
            Timber.d("WS: Close connection")
            // Runs on completion, error or disposal. Topics are cleared without sending
            // UNSUBSCRIBE frames, and nulling webSocket makes later sends no-ops.
            webSocket?.close(CLOSED_CODE, "Connection closed")
            socketStateRelay.accept(SocketState.Closed)
            topicManager.clearTopicList()
            webSocket = null
            socketConnectedCompositeDisposable.clear()

          })
      }.retryWhen(socketRetryFunction)
      .doOnSubscribe { }
      .doOnNext {
        when (it) {
          // Resetting on Open makes the retry count restart after each successful connection, not
          // accumulate across them.
          SocketState.Open -> socketRetryFunction.resetCounter()
          SocketState.Connecting -> Unit
          SocketState.Closed -> Unit
          SocketState.Failure -> Unit
        }.exhaustive
        // Each state, Connecting and Failure included, is mirrored to the relay that
        // subscribeToSocketState exposes.
        socketStateRelay.accept(it)
      }
      .doOnError {
        Timber.e("on Error startWebSocketConnection Flowable  $it")
        // Reached only once socketRetryFunction lets the error through.
        socketStateRelay.accept(SocketState.Failure)
      }
  }

  abstract fun prepareVerificationStompHeader(): Single<StompHeader>

  abstract fun initWebSocketConnection(): Disposable

  /**
   * distinctUntilChanged collapses repeats: onClosed emits Closed and cleanup then accepts Closed
   * again, so subscribers see Closed once.
   */
  fun subscribeToSocketState(): Flowable<SocketState> {
    return socketStateRelay
      .toFlowable(BackpressureStrategy.LATEST)
      .distinctUntilChanged()
  }


  sealed class SocketState {
    object Connecting : SocketState()
    object Open : SocketState()
    object Closed : SocketState()
    object Failure : SocketState()
  }

  inner class DreiWebSocketListener : WebSocketListener() {
    /**
     * Set only by onConnecting; a new listener is created per connection attempt, so each attempt
     * has its own emitter.
     */
    private lateinit var emitter: FlowableEmitter<SocketState>

    override fun onClosed(webSocket: WebSocket?, code: Int, reason: String?) {
      Timber.d("WS: Closed code: $code reason: $reason")
      emitter.onNext(SocketState.Closed)
      // Completing the stream triggers the Flowable.using cleanup.
      emitter.onComplete()
    }

    override fun onClosing(webSocket: WebSocket?, code: Int, reason: String?) {
      Timber.d("WS: Closing code: $code reason: $reason")
    }

    fun onConnecting(emitter: FlowableEmitter<SocketState>) {
      this.emitter = emitter
      emitter.onNext(SocketState.Connecting)
    }

    override fun onFailure(webSocket: WebSocket?, throwable: Throwable, response: Response?) {
      Timber.e("WS: Error: ${throwable.toString()}")
      Timber.e("WS: Error response: $response")
      // These network errors emit Failure before terminating the stream (a stream already
      // cancelled takes neither); every throwable errors it and goes through socketRetryFunction.
      if (throwable is SSLException ||
        throwable is SocketTimeoutException ||
        throwable is EOFException ||
        throwable is SocketException ||
        throwable is ProtocolException ||
        throwable is UnknownHostException
      ) {
        emitter.onNext(SocketState.Failure)
        emitter.tryOnError(throwable)
      } else {
        emitter.onError(throwable)
      }
    }

    override fun onMessage(webSocket: WebSocket?, text: String?) {
      val stompMessage = StompHelper.from(text)
      Timber.d("WS: Receiving text - header: ${stompMessage.headerList} body: ${stompMessage.body} command: ${stompMessage.command}")
      // Only MESSAGE frames are forwarded; every other command is logged and dropped.
      when (stompMessage.command) {
        StompHelper.MESSAGE -> {
          messageRelay.accept(stompMessage)
        }
      }
    }

    override fun onMessage(webSocket: WebSocket?, bytes: ByteString?) {
      Timber.d("WS: Receiving bytes: ${bytes?.utf8()}")
    }

    override fun onOpen(webSocket: WebSocket?, response: Response?) {
      emitter.onNext(SocketState.Open)
    }
  }


  inner class TopicManager {

    /**
     * Tracks subscribed topics without duplicates so unsubscribeFromAllTopics knows what to send
     * UNSUBSCRIBE for.
     */
    private val topicList: MutableList<Topic> = mutableListOf()

    fun clearTopicList() {
      this.topicList.clear()
    }

    fun subscribeToTopic(topic: Topic): Observable<StompMessage> {
      // The SUBSCRIBE frame is sent on every call, even for a topic already in the list.
      webSocket?.send(
        StompMessage(
          StompHelper.SUBSCRIBE,
          listOf(
            StompHeader(BaseStompHeaderKey.DestinationId.value, topic.destinationId),
            StompHeader(BaseStompHeaderKey.DestinationPath.value, topic.destinationPath)
          ),
          null
        ).value
      )
      if (!topicList.contains(topic)) {
        topicList.add(topic)
      }
      Timber.d("Subscribe to topic: $topic")
      // Matches by the first header of the incoming frame; a frame whose first header value equals
      // topic.destinationPath and has a body passes. Disposing the returned Observable sends no
      // UNSUBSCRIBE.
      return messageRelay.filter { message ->
        message.body != null
          && message.headerList.isNotEmpty()
          && topic.destinationPath == message.headerList[0].value
      }
    }

    private fun sendUnsubscribeFromTopicMessage(topic: Topic) {
      val message = StompMessage(
        StompHelper.UNSUBSCRIBE,
        listOf(
          StompHeader(BaseStompHeaderKey.DestinationId.value, topic.destinationId),
          StompHeader(BaseStompHeaderKey.DestinationPath.value, topic.destinationPath)
        ),
        null
      )
      Timber.d("Unsubscribe from topic $topic - message: $message")
      webSocket?.send(message.value)

    }

    fun unsubscribeFromAllTopics() {
      // Sends one UNSUBSCRIBE per tracked topic, then empties the list.
      topicList.forEach { topic ->
        sendUnsubscribeFromTopicMessage(topic)
      }
      topicList.clear()
    }

    fun unsubscribeFromTopic(topic: Topic) {
      // Topics never subscribed through this manager are ignored, so no UNSUBSCRIBE is sent for
      // them.
      if (topicList.contains(topic)) {
        sendUnsubscribeFromTopicMessage(topic)
        topicList.remove(topic)
      }
    }
  }
}
