/*
 * Creates a CabDialogFragment from a dialog description and shows it on the injected activity
 * fragment manager, tagged with the class's simple name. The callback variant attaches the
 * listener before showing, so that dialog reports its button action there rather than through the
 * shared relay.
 */
package com.quatefen.cabdialog.dialog

import androidx.fragment.app.FragmentManager
import com.quatefen.android.annotations.dagger.qualifier.ActivityFragmentManager
import com.quatefen.cabcommon.CabDialog

class CabShowDialogService(@ActivityFragmentManager private val fragmentManager: FragmentManager) {

    fun showDialog(cabDialog: CabDialog, cancelable: Boolean = true) {

        val cabDialogFragment = CabDialogFragment.newInstance(cabDialog, cancelable)
        cabDialogFragment.show(fragmentManager, CabDialogFragment::class.java.simpleName)
    }

    fun showDialogWithCallback(cabDialog: CabDialog, cancelable: Boolean = true, buttonClickCallback: CabDialogFragment.ButtonClickCallback) {
        val cabDialogFragment = CabDialogFragment.newInstance(cabDialog, cancelable)
        cabDialogFragment.buttonClickCallback = buttonClickCallback
        cabDialogFragment.show(fragmentManager, CabDialogFragment::class.java.simpleName)

    }
}
