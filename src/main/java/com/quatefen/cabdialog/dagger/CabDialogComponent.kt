/*
 * Component contract for injecting dependencies into CabDialogFragment.
 */
package com.quatefen.cabdialog.dagger

import com.quatefen.cabdialog.dialog.CabDialogFragment

interface CabDialogComponent {
    fun inject(cabDialogFragment: CabDialogFragment)
}
