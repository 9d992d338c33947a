/*
 * Room entity for one transaction row. The id is null before insert, then SQLite generates it.
 */
package com.cyrotro.mybudget.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * date should be in a form strftime parses for TransactionDao's month queries to match. idCategory
 * refers to TransactionCategory.id but has no declared foreign key.
 */
@Entity
data class TransactionEntity(
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "value") val value: Double,
    @ColumnInfo(name = "date") val date: String,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "status") val status: String,
    @ColumnInfo(name = "isVariable") val isVariable: Boolean,
    @ColumnInfo(name = "idCategory") val idCategory: Int,
    @ColumnInfo(name = "description") val description: String?
)
