/*
 * Holds the device model text, taken from Build.MODEL by getModelFromBuildClass.
 */
package com.quatefen.cabcommon

data class Model(val value: String)
