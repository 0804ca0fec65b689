/*
 * Declares a dialog API interface that has no members.
 */
package com.quatefen.cabdialog

interface CabDialogApi {
}
