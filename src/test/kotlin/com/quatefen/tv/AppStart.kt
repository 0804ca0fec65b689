package com.quatefen.tv

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The app's start (README "Start"), not a test: surefire's name patterns skip it; it runs with
 * `mvn -q test -Dtest=AppStart`. The host (AndroidHost) starts the local backend, creates
 * DreiTvApplication from the manifest with its content providers first, then this launches the
 * manifest's launcher activity, drives the main looper and prints what the screen shows. Every
 * activity the app starts is launched in turn, as the system would. -Dsteps follows a path, steps
 * separated by ';': `click:<text or view id>`, `type:<field id or hint>=<text>`, `back`, `key:<KEYCODE_NAME>`,
 * `wait:<ms>`.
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

    /** Launches the app, follows [steps] and returns the activity on top. */
    fun run(steps: List<String>): Activity? {
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        settle(settleMillis, screen().also { println(it) })
        steps.filter { it.isNotBlank() }.forEach { step ->
            println("\n> $step")
            perform(step.trim())
            settle(settleMillis)
        }
        return stack.lastOrNull()?.get()
    }

    private fun launch(intent: Intent) {
        val info = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        if (info == null || info.packageName != app.packageName) {
            println("(leaves the app: $intent)")
            return
        }
        resumed?.let { if (!it.get().isFinishing) it.pause().stop() }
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
            generateSequence { shadowOf(app).nextStartedActivity }.toList().forEach { launch(it) }
            stack.filter { it.get().isFinishing }.forEach {
                if (it == resumed) it.pause().stop()
                stack.remove(it.destroy())
            }
            stack.lastOrNull()?.let { top -> if (top != resumed) resumed = top.restart().start().resume() }
            val screen = screen()
            if (screen != shown) {
                shown = screen
                println(screen)
            }
        }
    }

    private fun screen(): String {
        val top = stack.lastOrNull()?.get() ?: return "== (no activity)"
        val lines = mutableListOf("== " + top.javaClass.name)
        texts(top.window.decorView, lines)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            lines.add("  [dialog]")
            dialog.window?.decorView?.let { texts(it, lines, "    ") }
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

    private fun roots(): List<View> =
        ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }.reversed() +
            listOfNotNull(stack.lastOrNull()?.get()?.window?.decorView)

    private fun find(view: View, matches: (View) -> Boolean): View? {
        if (!view.isShown) return null
        if (matches(view)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), matches)?.let { return it }
        return null
    }

    private fun findInRoots(matches: (View) -> Boolean): View? = roots().firstNotNullOfOrNull { find(it, matches) }

    private fun perform(step: String) {
        val argument = step.substringAfter(':', "")
        when (step.substringBefore(':')) {
            "click" -> {
                val label = findInRoots { (it is TextView && it.text.toString().trim().equals(argument, true)) ||
                    it.contentDescription?.toString().equals(argument, true) || name(it) == argument }
                    ?: findInRoots { it is TextView && it.text.toString().contains(argument, true) }
                var target = label
                while (target != null && !target.isClickable) target = target.parent as? View
                (target ?: label)?.performClick() ?: println("(nothing shows \"$argument\")")
            }
            "type" -> {
                val field = argument.substringBefore('=')
                val input = findInRoots { it is EditText && (name(it) == field || it.hint?.toString()?.contains(field, true) == true) }
                (input as? EditText)?.setText(argument.substringAfter('=')) ?: println("(no field \"$field\")")
            }
            "back" -> key(KeyEvent.KEYCODE_BACK)
            "key" -> key(KeyEvent.keyCodeFromString(argument))
            "wait" -> settle(argument.toLong())
            else -> println("(unknown step)")
        }
    }

    private fun key(code: Int) {
        val dialog: Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        val window = dialog?.window ?: stack.last().get().window
        window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, code))
        window.decorView.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, code))
    }
}
