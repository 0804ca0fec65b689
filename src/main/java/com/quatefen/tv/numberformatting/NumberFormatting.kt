/*
 * Renders a Long with digit grouping. For example, 1234567 becomes 1_234_567 where the default
 * locale groups with commas.
 */
package com.quatefen.tv.numberformatting

import java.text.DecimalFormat

private val decimalFormat = DecimalFormat("###,###,###,###.##")

fun Long.formatted(): String {
    return decimalFormat.format(this)
        .replace(',', '_')
}
