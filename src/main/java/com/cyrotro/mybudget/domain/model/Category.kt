/*
 * A category with a mutable checked flag that defaults to false.
 */
package com.cyrotro.mybudget.domain.model

data class Category(
    val id: Int,
    val name: String,
    val icon: String,
    val type: String,
    var isChecked: Boolean = false
)
