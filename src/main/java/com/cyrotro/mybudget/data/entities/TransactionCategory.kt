/*
 * Room entity for a transaction category, whose id stays null until insert, when SQLite assigns
 * the next key.
 */
package com.cyrotro.mybudget.data.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class TransactionCategory(
    @PrimaryKey(autoGenerate = true) val id: Int? = null,
    @ColumnInfo(name = "name") val name: String,
    @ColumnInfo(name = "icon") val icon: String,
    @ColumnInfo(name = "type") val type: String
)
