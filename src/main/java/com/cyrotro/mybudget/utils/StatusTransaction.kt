/*
 * Enumerates the five status values a transaction can take.
 */
package com.cyrotro.mybudget.utils

enum class StatusTransaction {
    OPEN,
    PAID,
    FROZEN,
    PENDING,
    CANCEL
}
