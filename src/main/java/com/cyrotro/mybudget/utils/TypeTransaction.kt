/*
 * Enumerates transaction kinds; toTypeTransaction returns OTHER for any unrecognised string.
 */
package com.cyrotro.mybudget.utils

enum class TypeTransaction {
    ENTRY,
    EGRESS,
    OTHER
}
