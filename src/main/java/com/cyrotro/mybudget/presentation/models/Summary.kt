/*
 * Parcelable transaction record whose type and status are plain strings, matched against enum
 * names by the two extensions below.
 */
package com.cyrotro.mybudget.presentation.models

import android.os.Parcelable
import com.cyrotro.mybudget.utils.StatusTransaction
import com.cyrotro.mybudget.utils.TypeTransaction
import kotlinx.android.parcel.Parcelize

@Parcelize
data class Summary(
    val id: Int?,
    val name: String,
    val value: Double,
    val date: String,
    val type: String,
    var status: String,
    val isVariable: Boolean,
    var isPayed: Boolean,
    val idCategory: Int,
    val description: String?
) : Parcelable

/**
 * Exact, case-sensitive match on the ENTRY enum name.
 */
fun Summary.isEntry() = this.type == TypeTransaction.ENTRY.name

/**
 * Reads only status; the separate isPayed field is not consulted.
 */
fun Summary.isPayedTransaction() = this.status == StatusTransaction.PAID.name
