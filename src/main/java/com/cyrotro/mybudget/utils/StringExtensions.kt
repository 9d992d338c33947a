/*
 * Converts a string to a TypeTransaction by exact, case-sensitive name match.
 */
package com.cyrotro.mybudget.utils

fun String.toTypeTransaction(): TypeTransaction {
    if (this == TypeTransaction.ENTRY.name)
        return TypeTransaction.ENTRY
    if (this == TypeTransaction.EGRESS.name)
        return TypeTransaction.EGRESS
    // Any unmatched text, such as "entry", falls back to OTHER.
    return TypeTransaction.OTHER
}
