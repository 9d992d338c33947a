/*
 * Shortcuts that format a Double through NumberFormatterByLocation, as currency or as a plain
 * grouped number.
 */
package com.cyrotro.mybudget.utils

internal fun Double.toMoney(): String {
    return NumberFormatterByLocation.formatCurrency(this)
}

internal fun Double.toDecimalFormat(): String {
    return NumberFormatterByLocation.formatDecimal(this)
}
