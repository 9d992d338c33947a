/*
 * Immutable record pairing a name and Double value with two Int fields.
 */
package com.cyrotro.mybudget.presentation.models.adapters

data class Summary(val name: String, val value: Double, val type: Int, val colorText: Int)
