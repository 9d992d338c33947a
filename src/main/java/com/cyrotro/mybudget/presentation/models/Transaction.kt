/*
 * Transaction model holding type and status as enums rather than strings, unlike Summary, and
 * carrying no id or isPayed flag.
 */
package com.cyrotro.mybudget.presentation.models

import com.cyrotro.mybudget.utils.StatusTransaction
import com.cyrotro.mybudget.utils.TypeTransaction

data class Transaction(
    val name: String,
    val value: Double,
    val date: String,
    val type: TypeTransaction,
    val status: StatusTransaction,
    val isVariable: Boolean,
    val idCategory: Int,
    val description: String?
)
