package com.quatefen.subscriptionserviceinterface.common

import java.io.Serializable

/**
 * Keep cent in 0..99: it is printed unchanged, so 150 gives "€ 1,150".
 */
data class EuroPrice(val euro: Int, val cent: Int) : Serializable {

    // Cents are shown with two digits, e.g. "€ 9,05"
    fun getFormattedPrice(): String = "€ " + this.euro + "," + this.cent.toString().padStart(2, '0')
}
