/*
 * Mutable filter criteria whose nullable boolean flags default to false, while the integer
 * minValue and maxValue bounds default to null.
 */
package com.cyrotro.mybudget.presentation.models

data class FilterSummary(
    var isEntry: Boolean? = false,
    var isEgress: Boolean? = false,
    var isFixed: Boolean? = false,
    var isVariable: Boolean? = false,
    var isOpen: Boolean? = false,
    var isPending: Boolean? = false,
    var isPayed: Boolean? = false,
    var minValue: Int? = null,
    var maxValue: Int? = null
)
