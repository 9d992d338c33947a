/*
 * Either carries a FilterSummary to apply or signals a reset through a singleton.
 */
package com.cyrotro.mybudget.presentation.states

import com.cyrotro.mybudget.presentation.models.FilterSummary

sealed class FilterState {
    data class Filter(val filter: FilterSummary) : FilterState()
    object ResetFilter : FilterState()
}
