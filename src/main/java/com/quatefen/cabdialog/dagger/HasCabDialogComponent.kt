/*
 * Implemented by objects that expose a CabDialogComponent for dialog injection.
 */
package com.quatefen.cabdialog.dagger

interface HasCabDialogComponent {
    val cabDialogComponent: CabDialogComponent
}
