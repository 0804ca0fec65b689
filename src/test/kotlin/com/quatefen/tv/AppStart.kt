package com.quatefen.tv

import android.app.Activity
import android.app.ActivityThread
import android.app.Dialog
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.view.inputmethod.EditorInfo
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowView

/**
 * The app's start (README "Start"), not a test: surefire's name patterns skip it; it runs with
 * `mvn -q test -Dtest=AppStart`. The host (AndroidHost) starts the local backend, creates
 * DreiTvApplication from the manifest with its content providers first, then this launches the
 * manifest's launcher activity (or, with -Dlink=<url>, the activity that the VIEW intent of that
 * link finds, as opening a link does), drives the main looper, draws the shown windows' frames as the display does and prints what the screen shows.
 * Every activity the app starts is launched in turn, as the system would; its services run as
 * AndroidHost runs them. -Dsteps follows a path, steps separated by ';' (a <view> is its text, its
 * content description, its id or its class's simple name; one further down a list is scrolled to first):
 * `click:<view>` (a list's item as its list takes the tap), `type:<field id or hint>=<text>` (the
 * field takes the focus first), `ime` (the keyboard's action key of the focused field: Done,
 * Search, ...), `back`, `key:<KEYCODE_NAME>`, `wait:<ms>`, the finger's gestures `tap:<view>` (down and
 * up on it, for views that take touches rather than clicks), `longpress:<view>`,
 * `swipe:<view>=left|right|up|down`, `doubletap:<view>[=left|right]` (in that half) and
 * `drag:<view>[/<id of the view the finger holds in its row>]=<view>`, `home` (the user leaves the
 * app), `push:<key>=<value>,<key>=<value>...` (a data message to the app's messaging service, as
 * Play services delivers it) and `notification[:<action title>]` (a tap on the newest notification
 * or on its action).
 */
@RunWith(AndroidHost::class)
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var resumed: ActivityController<out Activity>? = null
    private val settleMillis = System.getProperty("settle", "3000").toLong()

    @Test
    fun start() {
        println("Backend: " + System.getProperty("backend.url"))
        run(System.getProperty("steps", "").split(';'))
    }

    /** The user left the app (`home`): its activities stay as they were left until the app starts one. */
    private var away = false

    /** Launches the app (from [link], if one is given), follows [steps] and returns the activity on top. */
    @JvmOverloads
    fun run(steps: List<String>, link: String? = System.getProperty("link")): Activity? {
        // The user opens the app with a touch (its icon, a link): the screen is in touch mode, where no field takes the focus unasked
        ActivityThread.currentActivityThread().instrumentation.setInTouchMode(true)
        return follow(steps) {
            launch(if (link == null) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
                else Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE))
            settle(settleMillis, screen().also { println(it) })
        }
    }

    /** Follows [steps] on the app that [run] started (after [first]) and returns the activity on top. */
    fun follow(steps: List<String>, first: () -> Unit = {}): Activity? {
        // the views' animations run as their frames are drawn (a pull to refresh calls back when its spinner's has ended)
        ShadowView.setUseRealViewAnimations(true)
        try {
            first()
            steps.filter { it.isNotBlank() }.forEach { step ->
                println("\n> $step")
                perform(step.trim())
                settle(settleMillis)
            }
        } finally {
            ShadowView.setUseRealViewAnimations(false)
        }
        return stack.lastOrNull()?.get()
    }

    private fun launch(intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName) {
            println("(leaves the app: $intent)")
            return
        }
        if (!away) resumed?.let { if (!it.get().isFinishing) it.pause().stop() }
        away = false
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<Activity>
        resumed = Robolectric.buildActivity(type, intent).setup().also { stack.add(it) }
    }

    /** Runs the main looper for [millis] of clock time, waiting as long for the background threads. */
    private fun settle(millis: Long, shownFirst: String = "") {
        var shown = shownFirst
        repeat((millis / 100).toInt()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
            roots().forEach { draw(it) }
            generateSequence { shadowOf(app).nextStartedActivity }.toList().forEach { launch(it) }
            stack.filter { it.get().isFinishing }.forEach {
                if (it == resumed && !away) it.pause().stop()
                stack.remove(it.destroy())
            }
            if (!away) stack.lastOrNull()?.let { top -> if (top != resumed) resumed = top.restart().start().resume() }
            val screen = screen()
            if (screen != shown) {
                shown = screen
                println(screen)
            }
        }
    }

    private var frame: Bitmap? = null

    /** A view's AttachInfo and its drawing time: the frame's time, which the views' animations run by. */
    private val attachInfoField = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }
    private val drawingTimeField = attachInfoField.type.getDeclaredField("mDrawingTime").apply { isAccessible = true }

    /** Draws a window's frame, as the display does each frame: scrolls and animations that the views run while drawn (a pager's page change, a fling, a pull to refresh) go on. */
    private fun draw(root: View) {
        if (root.width == 0 || root.height == 0) return
        val bitmap = frame?.takeIf { it.width >= root.width && it.height >= root.height }
            ?: Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { frame = it }
        // the frame's time, as the display's frame sets it
        drawingTimeField.setLong(attachInfoField.get(root) ?: return, SystemClock.uptimeMillis())
        root.draw(Canvas(bitmap))
    }

    private fun screen(): String {
        val top = stack.lastOrNull()?.get() ?: return "== (no activity)"
        val lines = mutableListOf("== " + top.javaClass.name)
        texts(top.window.decorView, lines)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            lines.add("  [dialog]")
            dialog.window?.decorView?.let { texts(it, lines, "    ") }
        }
        popups().forEach {
            lines.add("  [popup]")
            texts(it, lines, "    ")
        }
        return lines.joinToString("\n")
    }

    private fun texts(view: View, lines: MutableList<String>, indent: String = "  ") {
        if (!view.isShown) return
        if (view is EditText) {
            lines.add(indent + "[" + name(view) + "] " + (view.text?.toString()?.ifEmpty { null } ?: "(${view.hint ?: ""})"))
        } else if (view is TextView && !view.text.isNullOrBlank()) {
            lines.add(indent + view.text.toString().replace('\n', ' '))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), lines, indent)
    }

    private fun name(view: View): String =
        if (view.id == View.NO_ID) "" else runCatching { app.resources.getResourceEntryName(view.id) }.getOrDefault("")

    private fun roots(): List<View> = popups().reversed() +
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }.reversed() +
            listOfNotNull(stack.lastOrNull()?.get()?.window?.decorView)

    /** The shown popup windows (a menu's overflow, a spinner's list), the window manager's sub-windows. */
    private fun popups(): List<View> {
        val manager = WindowManagerGlobal.getInstance()
        @Suppress("UNCHECKED_CAST")
        val views = WindowManagerGlobal::class.java.getDeclaredField("mViews").apply { isAccessible = true }.get(manager) as List<View>
        return views.filter {
            val type = (it.layoutParams as? WindowManager.LayoutParams)?.type ?: 0
            type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW && it.isShown
        }
    }

    private fun find(view: View, matches: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (matches(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), matches)?.let { return it }
        return null
    }

    private fun findInRoots(matches: (View) -> Boolean): View? = roots().firstNotNullOfOrNull { find(it, matches) }

    /** The deepest shown view of [root] that a finger at ([x], [y]) lands on, the one drawn on top first. */
    private fun hit(root: View, x: Int, y: Int): View {
        if (root is ViewGroup) for (i in root.childCount - 1 downTo 0) {
            val child = root.getChildAt(i)
            val bounds = Rect()
            if (child.isShown && child.getGlobalVisibleRect(bounds) && bounds.contains(x, y)) return hit(child, x, y)
        }
        return root
    }

    /** Whether [view] shows on the screen: part of it is in view, and what a finger meets there is it or inside it, not a view drawn over it. */
    private fun onScreen(view: View): Boolean {
        val visible = Rect()
        if (!view.getGlobalVisibleRect(visible)) return false
        return generateSequence(hit(view.rootView, visible.centerX(), visible.centerY())) { it.parent as? View }.any { it === view }
    }

    /**
     * The view that [argument] names (its text, content description, id or class; else a text containing
     * it), taken from what the screen shows: one on the screen first, else one that can be brought there,
     * a list on the screen scrolled down as a finger scrolls it until one shows; none when nothing on the screen shows it.
     */
    private fun locate(argument: String): View? {
        repeat(20) {
            val view = findInRoots { names(it, argument) && onScreen(it) } ?: findInRoots { names(it, argument) && it.getGlobalVisibleRect(Rect()) }
                ?: findInRoots { names(it, argument) } ?: findInRoots { it is TextView && it.text.toString().contains(argument, true) }
            view?.let { found ->
                val visible = Rect()
                if (!found.getLocalVisibleRect(visible) || visible.height() < found.height) {
                    found.requestRectangleOnScreen(Rect(0, 0, found.width, found.height), true)
                    settle(300)
                }
                // one that can't be brought on the screen (beside it, on a pager's neighbour page) is not what the screen shows
                if (found.getGlobalVisibleRect(visible)) return found
            }
            val list = roots().firstNotNullOfOrNull { root ->
                find(root) { (it is RecyclerView || it is AbsListView || it is ScrollView || it is NestedScrollView) && it.canScrollVertically(1) && onScreen(it) }
            } ?: return null
            swipe(list, "up")
        }
        return null
    }

    private fun names(view: View, argument: String): Boolean =
        (view is TextView && view.text.toString().trim().equals(argument, true)) ||
            view.contentDescription?.toString().equals(argument, true) || name(view) == argument || view.javaClass.simpleName == argument

    private fun perform(step: String) {
        val argument = step.substringAfter(':', "")
        when (step.substringBefore(':')) {
            "click" -> {
                var target = locate(argument) ?: return println("(nothing shows \"$argument\")")
                while (!target.isClickable) {
                    val parent = target.parent as? View ?: break
                    if (parent is AdapterView<*>) {
                        val position = parent.getPositionForView(target)
                        parent.performItemClick(target, position, parent.getItemIdAtPosition(position))
                        return
                    }
                    target = parent
                }
                // a finger's tap on a disabled view does nothing
                if (target.isEnabled) target.performClick() else println("(\"$argument\" is disabled)")
            }
            "type" -> {
                val field = argument.substringBefore('=')
                val input = findInRoots { it is EditText && (name(it) == field || it.hint?.toString()?.contains(field, true) == true) }
                    ?: return println("(no field \"$field\")")
                input.requestFocus()
                (input as EditText).setText(argument.substringAfter('='))
                input.setSelection(input.length())
            }
            "ime" -> {
                val field = roots().firstNotNullOfOrNull { it.findFocus() } as? TextView ?: return println("(no field has the focus)")
                val editor = EditorInfo()
                val connection = field.onCreateInputConnection(editor) ?: return println("(the focused view takes no keyboard)")
                // A field without an action (a multi-line one) gets a new line from that key, as a keyboard gives it
                if (editor.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION != 0) connection.commitText("\n", 1)
                else connection.performEditorAction(editor.imeOptions and EditorInfo.IME_MASK_ACTION)
            }
            "back" -> key(KeyEvent.KEYCODE_BACK)
            "key" -> key(KeyEvent.keyCodeFromString(argument))
            "wait" -> settle(argument.toLong())
            "tap" -> locate(argument)?.let { touch(it.rootView, listOf(center(it))) } ?: println("(nothing shows \"$argument\")")
            "longpress" -> locate(argument)?.let { view ->
                touch(view.rootView, listOf(center(view)), holdMillis = ViewConfiguration.getLongPressTimeout() + 300L)
            } ?: println("(nothing shows \"$argument\")")
            "swipe" -> locate(argument.substringBefore('='))?.let { swipe(it, argument.substringAfter('=')) }
                ?: println("(nothing shows \"${argument.substringBefore('=')}\")")
            "doubletap" -> locate(argument.substringBefore('='))?.let { view ->
                val (x, y) = center(view)
                val at = when (argument.substringAfter('=', "")) {
                    "left" -> floatArrayOf(x - view.width / 4f, y)
                    "right" -> floatArrayOf(x + view.width / 4f, y)
                    else -> floatArrayOf(x, y)
                }
                touch(view.rootView, listOf(at))
                settle(100)
                touch(view.rootView, listOf(at))
            } ?: println("(nothing shows \"${argument.substringBefore('=')}\")")
            "drag" -> drag(argument.substringBefore('='), argument.substringAfter('='))
            "home" -> stack.lastOrNull()?.let {
                away = true
                it.userLeaving().pause()
                if (!it.get().isInPictureInPictureMode) it.stop()
                resumed = null
            }
            "push" -> push(argument)
            "notification" -> tapNotification(argument)
            else -> println("(unknown step)")
        }
    }

    private fun key(code: Int) {
        val dialog: Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        val window = dialog?.window ?: stack.last().get().window
        window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }

    /** [view]'s centre in its window. */
    private fun center(view: View): FloatArray {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return floatArrayOf(at[0] + view.width / 2f, at[1] + view.height / 2f)
    }

    /**
     * A finger on the window of [root]: down at the first of [points], held [holdMillis], moved
     * through the others a frame apart, lifted at the last; the main looper runs between the events.
     */
    private fun touch(root: View, points: List<FloatArray>, holdMillis: Long = 50) {
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, point: FloatArray) {
            val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, point[0], point[1], 0)
            event.source = InputDevice.SOURCE_TOUCHSCREEN
            root.dispatchTouchEvent(event)
            event.recycle()
        }
        val looper = shadowOf(Looper.getMainLooper())
        send(MotionEvent.ACTION_DOWN, points.first())
        repeat((holdMillis / 50).toInt()) { looper.idleFor(Duration.ofMillis(50)) }
        points.drop(1).forEachIndexed { i, point ->
            send(MotionEvent.ACTION_MOVE, point)
            // lifted right after the last move, before a list under the finger scrolls on by itself
            if (i < points.size - 2) looper.idleFor(Duration.ofMillis(16))
        }
        send(MotionEvent.ACTION_UP, points.last())
        looper.idle()
    }

    /** A finger moving across [view] towards [direction], over most of its size. */
    private fun swipe(view: View, direction: String) {
        val (x, y) = center(view)
        val dx = view.width * 0.4f
        val dy = view.height * 0.4f
        val (from, to) = when (direction) {
            "left" -> floatArrayOf(x + dx, y) to floatArrayOf(x - dx, y)
            "right" -> floatArrayOf(x - dx, y) to floatArrayOf(x + dx, y)
            "up" -> floatArrayOf(x, y + dy) to floatArrayOf(x, y - dy)
            else -> floatArrayOf(x, y - dy) to floatArrayOf(x, y + dy)
        }
        touch(view.rootView, (0..10).map { floatArrayOf(from[0] + (to[0] - from[0]) * it / 10, from[1] + (to[1] - from[1]) * it / 10) })
        settle(300)
    }

    /**
     * A finger holding the list row that [from] names (on its view with the id after a '/', as on a
     * handle) moves it to the place of the list's row that [to] names, and lets go.
     */
    private fun drag(from: String, to: String) {
        val handle = from.substringAfter('/', "").ifEmpty { null }
        fun row(view: View): View? {
            var item = view
            while (item.parent !is RecyclerView && item.parent !is AbsListView) item = item.parent as? View ?: return null
            return item
        }
        val row = findInRoots { view -> names(view, from.substringBefore('/')) &&
            row(view)?.let { item -> handle == null || find(item) { name(it) == handle } != null } == true }
            ?: return println("(no list row shows \"$from\")")
        val item = row(row)!!
        val held = handle?.let { id -> find(item) { name(it) == id } } ?: row
        val list = item.parent as ViewGroup
        val target = (0 until list.childCount).map { list.getChildAt(it) }.find { find(it) { view -> names(view, to) } != null }
            ?: return println("(no row of that list shows \"$to\")")
        val start = center(held)
        // onto the other row, then past its edge by a third of a row, as far as a finger takes a row to swap it
        val apart = center(target)[1] - center(item)[1]
        touch(held.rootView, (0..20).map { floatArrayOf(start[0], start[1] + apart * it / 20) } +
            listOf(floatArrayOf(start[0], start[1] + apart + Math.signum(apart) * item.height / 3)), holdMillis = 100)
    }

    /** A data message of [pairs] (key=value, separated by ','), as Play services hands it to the manifest's messaging service. */
    private fun push(pairs: String) {
        val data = Bundle()
        pairs.split(Regex(",(?=[\\w.]+=)")).forEach { data.putString(it.substringBefore('=').trim(), it.substringAfter('=')) }
        data.putString("from", "start")
        data.putString("google.message_id", "start-" + SystemClock.uptimeMillis())
        val messaging = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        OwnServices.deliver(messaging) { (it as FirebaseMessagingService).onMessageReceived(RemoteMessage(data)) }
            ?: println("(no messaging service)")
    }

    /** A tap on the newest notification (on its action titled [action], if named), which goes away if it cancels itself. */
    private fun tapNotification(action: String) {
        val manager = app.getSystemService(NotificationManager::class.java)!!
        val shown = manager.activeNotifications.sortedBy { it.postTime }.lastOrNull()
            ?: return println("(no notification)")
        val notification = shown.notification
        if (action.isEmpty()) {
            notification.contentIntent?.send() ?: return println("(the notification opens nothing)")
            if (notification.flags and android.app.Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(shown.tag, shown.id)
        } else {
            notification.actions.orEmpty().find { it.title.toString().equals(action, true) }?.actionIntent?.send()
                ?: println("(no action \"$action\": " + notification.actions.orEmpty().joinToString { it.title } + ")")
        }
    }
}
