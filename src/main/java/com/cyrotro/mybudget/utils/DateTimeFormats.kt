/*
 * Formats dates with SimpleDateFormat patterns in the device's default locale. The constants are
 * patterns for getCurrentDate and getDateInFormat. The other helpers give the current month name,
 * two-digit month or four-digit year.
 */
package com.cyrotro.mybudget.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeFormats {
    const val EEEMMMDYYYY: String = "EEE, MMM d, yyyy"
    const val DDMMYYYY_HHMMSS: String = "dd/MM/yyyy HH:mm:ss"
    const val YYYYMMDD_HHMMSS: String = "yyyy-MM-dd HH:mm:ss"
    const val MMMM: String = "MMMM"

    fun getCurrentDate(format: String): String {
        return SimpleDateFormat(format, Locale.getDefault()).format(Date())
    }

    /**
     * Parses date with inFormat, then formats the result with toFormat. Text that does not match
     * inFormat makes parse throw ParseException, so the current-date fallback only covers a null
     * result.
     */
    fun getDateInFormat(date: String, toFormat: String, inFormat: String): String{
        return SimpleDateFormat(toFormat, Locale.getDefault())
            .format(SimpleDateFormat(inFormat, Locale.getDefault()).parse(date) ?: Date())
    }

    fun getCurrentMonth(): String{
        val mFormat = SimpleDateFormat(MMMM, Locale.getDefault())
        return mFormat.format(Date())
    }

    fun getNumberMonth(): String{
        val mFormat = SimpleDateFormat("MM", Locale.getDefault())
        return mFormat.format(Date())
    }

    fun getNumberYear(): String{
        val mFormat = SimpleDateFormat("yyyy", Locale.getDefault())
        return mFormat.format(Date())
    }
}
