/*
 * Shows a server-style dialog description (title, content and a list of buttons) as a
 * DialogFragment and turns each button press into an app action. onCreate injects dependencies,
 * reads the dialog and cancel flag from the arguments, and dismisses at once if this content was
 * marked "don't show again". onViewCreated fills the texts, adds one button per entry while
 * summing their natural widths, and on show switches the button row to a vertical style if that
 * sum exceeds the row width. A click runs the action's side effect, records the action and
 * dismisses. onPause then reports the recorded action to the callback if one is set, otherwise to
 * the shared relay.
 */
package com.quatefen.cabdialog.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.TintTypedArray
import androidx.fragment.app.DialogFragment
import com.quatefen.cabcommon.CabDialog
import com.quatefen.cabcommon.CabDialogButton
import com.quatefen.cabcommon.CabDialogButtonAction
import com.quatefen.cabcommon.CabDialogButtonActionCloseApplication
import com.quatefen.cabcommon.CabDialogButtonActionCloseDialog
import com.quatefen.cabcommon.CabDialogButtonActionGoToAppStore
import com.quatefen.cabcommon.CabDialogButtonActionMakesNoSense
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlExternal
import com.quatefen.cabcommon.CabDialogButtonActionOpenUrlInternal
import com.quatefen.cabcommon.CabDialogButtonActionPost
import com.quatefen.cabcommon.CabDialogButtonActionRestartApplication
import com.quatefen.cabcommon.CabDialogButtonDontShowAgain
import com.quatefen.cabcommon.CabDialogButtonNextDialog
import com.quatefen.cabdialog.CabDialogValues
import com.quatefen.cabdialog.R
import com.quatefen.cabdialog.dagger.HasCabDialogComponent
import com.quatefen.cabdialog.preferences.SharedPreferencesManager
import com.jakewharton.rxrelay2.PublishRelay
import javax.inject.Inject
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import timber.log.Timber
import java.io.IOException

class CabDialogFragment : DialogFragment() {

    companion object {

        /**
         * Argument keys written by newInstance and read back in onCreate.
         */
        val ARG_DIALOG = "ARG_DIALOG"
        val ARG_CANCELABLE = "ARG_CANCELABLE"

        /**
         * Lives in the companion, so every instance shares it; it receives actions only from
         * fragments without a callback, and a PublishRelay delivers only to subscribers present at
         * accept time.
         */
        val clickRelay: PublishRelay<CabDialogButtonAction> = PublishRelay.create()

        /**
         * The dialog and flag go into the arguments bundle, which the framework restores when it
         * recreates the fragment.
         */
        fun newInstance(dialog: CabDialog, cancelable: Boolean = true): CabDialogFragment {
            val fragment = CabDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable(ARG_DIALOG, dialog)
            bundle.putBoolean(ARG_CANCELABLE, cancelable)
            fragment.arguments = bundle

            return fragment
        }

        enum class ButtonType(val type: Int) { CLOSE_DIALOG(0), CLOSE_APPLICATION(1) }
    }

    /**
     * Held only in memory, not in the arguments, so a recreated fragment has none and reports
     * through clickRelay.
     */
    internal var buttonClickCallback: ButtonClickCallback? = null

    @Inject
    internal lateinit var sharedPreferencesManager: SharedPreferencesManager

    @Inject
    internal lateinit var okHttpClient: OkHttpClient

    private lateinit var cabDialog: CabDialog

    /**
     * Default reported by onPause when no button was pressed, for example after a back press or
     * outside touch.
     */
    private var clickedButtonAction: CabDialogButtonAction = CabDialogButtonActionCloseDialog

    private var cancelableDialog = true
    /**
     * Running sum of the buttons' measured widths, filled by addButtonView and compared in the
     * show listener.
     */
    var widthAllButtons: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (context?.applicationContext as HasCabDialogComponent).cabDialogComponent.inject(this)

        arguments?.let {
            cabDialog = it.getSerializable(ARG_DIALOG) as CabDialog
            cancelableDialog = it.getBoolean(ARG_CANCELABLE)
        }

        context?.run {
            // The content text is the key; the same string is stored by the "don't show again"
            // button.
            if (sharedPreferencesManager.dontShowDialog(cabDialog.content)) {
                dismiss()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // requestFeature has to happen before the dialog's content is set, which is why it runs
        // here rather than in onViewCreated.
        requireDialog().window?.requestFeature(Window.FEATURE_NO_TITLE)
        requireDialog().setCanceledOnTouchOutside(cancelableDialog)
        // setCanceledOnTouchOutside covers taps outside the window; isCancelable also covers the
        // back key.
        isCancelable = cancelableDialog

        return inflater.inflate(R.layout.fragment_cab_dialog, container, false)
    }

    override fun onPause() {
        super.onPause()

        // onButtonClicked returns Unit, never null, so the relay is used only when no callback is
        // set.
        buttonClickCallback?.run { onButtonClicked(clickedButtonAction) }
                ?: clickRelay.accept(clickedButtonAction)

        // After clearing, any later onPause of this instance reports to clickRelay instead.
        buttonClickCallback = null

        dismiss()
    }

    @SuppressLint("RestrictedApi")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (cabDialog.title.isEmpty()) {
            requireView().findViewById<TextView>(R.id.title).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.title).text = cabDialog.title
        }

        if (cabDialog.content.isEmpty()) {
            requireView().findViewById<TextView>(R.id.content).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.content).text = cabDialog.content
        }

        // Buttons are added in list order, each adding its width to widthAllButtons.
        cabDialog.buttons.forEach { addButtonView(it) }

        // Switch the buttons to a vertical layout when they don't fit side by side
        requireDialog().setOnShowListener {
            (it as Dialog).findViewById<LinearLayout?>(R.id.button_container)?.run {
                // Width is known only once the dialog is laid out; e.g. buttons of 120, 140 and
                // 160 px sum to 420, so a 360 px row turns vertical.
                if (width < widthAllButtons) {
                    this@CabDialogFragment.context?.run {
                        // Orientation and gravity come from the vertical container style, falling
                        // back to VERTICAL and NO_GRAVITY if the style lacks them; both arrays are
                        // recycled after reading.
                        val typedArray = TintTypedArray.obtainStyledAttributes(
                                this,
                                R.style.CabDialogButtonContainerVertical,
                                intArrayOf(android.R.attr.orientation))

                        val typedArrayGravity = TintTypedArray.obtainStyledAttributes(
                                this,
                                R.style.CabDialogButtonContainerVertical,
                                intArrayOf(android.R.attr.gravity))

                        orientation = typedArray.getInt(0, LinearLayout.VERTICAL)
                        gravity = typedArrayGravity.getInt(0, Gravity.NO_GRAVITY)
                        typedArray.recycle()
                        typedArrayGravity.recycle()
                    }
                }
            }
        }
    }

    /**
     * Uses requireView, so it may run only once the view exists; it does nothing when the fragment
     * has no context.
     */
    private fun addButtonView(cabDialogButton: CabDialogButton) {

        context?.let { context ->

            val button = layoutInflater.inflate(R.layout.button_cab_dialog, requireView().findViewById<LinearLayout>(R.id.content_container) as ViewGroup, false) as Button
            button.text = cabDialogButton.text

            // An unspecified spec yields the button's natural text width, before the row
            // constrains it.
            button.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            widthAllButtons += button.measuredWidth

            // Each branch runs its side effect first; then the action is recorded and the dialog
            // dismissed so that onPause reports it.
            button.setOnClickListener {
                when (cabDialogButton.action) {
                    is CabDialogButtonActionRestartApplication -> {
                        @Suppress("DEPRECATION")
                        context.packageName?.run {
                            context.packageManager?.getLaunchIntentForPackage(this)?.let { intent ->
                                activity?.startActivity(intent)
                                activity?.finishAffinity()
                            }
                        }
                        // The process is killed here, so the recording and dismiss after the when
                        // never run for this action.
                        Process.killProcess(Process.myPid())
                    }
                    is CabDialogButtonActionCloseApplication -> {
                        @Suppress("DEPRECATION")
                        activity?.finishAffinity()
                        Process.killProcess(Process.myPid())
                    }
                    is CabDialogButtonActionOpenUrlInternal -> {
                    }
                    is CabDialogButtonNextDialog -> {
                    }
                    is CabDialogButtonActionOpenUrlExternal -> {
                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse((cabDialogButton.action as CabDialogButtonActionOpenUrlExternal).url)
                            // NEW_TASK opens the browser or handler in its own task.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        })
                    }
                    is CabDialogButtonActionPost -> {
                        // The POST is sent asynchronously and the dialog closes without waiting;
                        // failures are only logged, and the response is closed to free the
                        // connection.
                        val post = cabDialogButton.action as CabDialogButtonActionPost
                        RequestBody.create(CabDialogValues.CAB_MEDIA_TYPE, post.body).let {
                            okHttpClient.newCall(Request.Builder()
                                    .url(post.url)
                                    .post(it)
                                    .build())
                                    .enqueue(object : Callback {
                                        override fun onFailure(call: Call, e: IOException) {
                                            Timber.e(e, "onFailure")
                                        }

                                        override fun onResponse(call: Call, response: Response) {
                                            response.close()

                                        }
                                    })
                        }
                    }
                    is CabDialogButtonActionCloseDialog -> {
                        // close dialog
                    }
                    is CabDialogButtonDontShowAgain -> {
                        // Stores the displayed content text, which onCreate later checks to skip
                        // this dialog.
                        sharedPreferencesManager.dontShowDialogAgain(requireView().findViewById<TextView>(R.id.content).text.toString())
                    }
                    is CabDialogButtonActionGoToAppStore -> {
                        startActivity(Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse((cabDialogButton.action as CabDialogButtonActionGoToAppStore).url)
                        })
                    }
                    is CabDialogButtonActionMakesNoSense -> {
                        // do nothing
                    }
                }

                // Overwrites the default so onPause reports this button's action.
                clickedButtonAction = cabDialogButton.action
                dismiss()
            }

            requireView().findViewById<LinearLayout>(R.id.button_container).run {
                addView(button)
            }
        }
    }

    /**
     * Per-dialog alternative to the shared clickRelay, set through CabShowDialogService.
     */
    interface ButtonClickCallback {
        fun onButtonClicked(cabDialogButtonAction: CabDialogButtonAction)
    }
}
