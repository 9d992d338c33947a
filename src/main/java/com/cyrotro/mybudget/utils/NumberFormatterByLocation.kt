/*
 * Formats numbers with fixed separators, dot for grouping and comma for decimals, and no fraction
 * digits. formatCurrency adds a leading "$".
 */
package com.cyrotro.mybudget.utils

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

object NumberFormatterByLocation {

    fun formatCurrency(number: Any?): String {
        val numberFormatSymbols = DecimalFormatSymbols()
        numberFormatSymbols.decimalSeparator = ','
        numberFormatSymbols.groupingSeparator = '.'

        val numberFormat = DecimalFormat().apply {
            this.decimalFormatSymbols = numberFormatSymbols
            minimumFractionDigits = 0
            // Rounding uses DecimalFormat's default half-even mode, so 1234567.5 becomes
            // "$1.234.568" and 2.5 becomes "$2".
            maximumFractionDigits = 0
        }

        // DecimalFormat throws IllegalArgumentException for null or a non-Number, and this falls
        // back to "$0".
        return try {
            "$" + numberFormat.format(number)
        } catch (e: Exception) {
            "$" + numberFormat.format(0)
        }
    }

    fun formatDecimal(number: Any?): String {
        val numberFormatSymbols = DecimalFormatSymbols()
        numberFormatSymbols.decimalSeparator = ','
        numberFormatSymbols.groupingSeparator = '.'

        val numberFormat = DecimalFormat().apply {
            this.decimalFormatSymbols = numberFormatSymbols
            minimumFractionDigits = 0
            maximumFractionDigits = 0
        }

        // Same fallback as formatCurrency without the prefix, giving "0".
        return try {
            numberFormat.format(number)
        } catch (e: Exception) {
            numberFormat.format(0)
        }
    }
}
