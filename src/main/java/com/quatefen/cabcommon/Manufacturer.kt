/*
 * Holds the device manufacturer text, taken from Build.MANUFACTURER by
 * getManufacturerFromBuildClass.
 */
package com.quatefen.cabcommon

data class Manufacturer(val value: String)
