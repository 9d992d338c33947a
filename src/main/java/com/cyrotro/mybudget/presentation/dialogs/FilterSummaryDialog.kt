/*
 * Bottom sheet that gathers filter choices for a summary and reports them through
 * filterSummaryLiveData. Apply packs seven check box states and the optional minimum and maximum
 * into FilterState.Filter. Clear unticks every box, empties both fields and posts
 * FilterState.ResetFilter. Each button sets its value before it dismisses the sheet, so a caller
 * observing the LiveData gets one result per closing.
 */
package com.cyrotro.mybudget.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.checkbox.MaterialCheckBox
import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.presentation.models.FilterSummary
import com.cyrotro.mybudget.presentation.states.FilterState

class FilterSummaryDialog : BottomSheetDialogFragment() {

    private val _filterSummaryLiveData = MutableLiveData<FilterState>()
    /**
     * Exposed with its mutable type, so the caller can also set or reset the value.
     */
    val filterSummaryLiveData: MutableLiveData<FilterState>
        get() = this._filterSummaryLiveData

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.filter_summary_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Listeners are attached here because the inflated view must exist before the view!!
        // lookups run.
        initListeners()
    }

    private fun initListeners() {
        view!!.findViewById<AppCompatButton>(R.id.btnApplyFilter).setOnClickListener {
            // Both bounds are read as raw text. An empty field becomes a null bound below, meaning
            // no limit; a decimal is cut to whole units and a number past Int's range to its end.
            val minValue = view!!.findViewById<AppCompatEditText>(R.id.txvMinValue).text.toString()
            val maxValue = view!!.findViewById<AppCompatEditText>(R.id.txvMaxValue).text.toString()

            // FilterSummary takes its arguments by position, so this order must match its
            // constructor: entry, egress, fixed, variable, open, pending, paid, min, max.
            _filterSummaryLiveData.value = FilterState.Filter(
                FilterSummary(
                    view!!.findViewById<MaterialCheckBox>(R.id.cbEntry).isChecked,
                    view!!.findViewById<MaterialCheckBox>(R.id.cbEgress).isChecked,
                    view!!.findViewById<AppCompatCheckBox>(R.id.cbFixed).isChecked,
                    view!!.findViewById<AppCompatCheckBox>(R.id.cbVariable).isChecked,
                    view!!.findViewById<AppCompatCheckBox>(R.id.cbOpen).isChecked,
                    view!!.findViewById<AppCompatCheckBox>(R.id.cbPending).isChecked,
                    view!!.findViewById<MaterialCheckBox>(R.id.cbIsPayed).isChecked,
                    if (minValue.isNotEmpty()) minValue.toDouble().toInt() else null,
                    if (maxValue.isNotEmpty()) maxValue.toDouble().toInt() else null
                )
            )
            // Dismissed only after the value is set, so the result is posted before the sheet goes
            // away.
            dismiss()
        }
        view!!.findViewById<AppCompatButton>(R.id.btnClearFilter).setOnClickListener {
            view!!.findViewById<MaterialCheckBox>(R.id.cbEntry).isChecked = false
            view!!.findViewById<MaterialCheckBox>(R.id.cbEgress).isChecked = false
            view!!.findViewById<AppCompatCheckBox>(R.id.cbFixed).isChecked = false
            view!!.findViewById<AppCompatCheckBox>(R.id.cbVariable).isChecked = false
            view!!.findViewById<AppCompatCheckBox>(R.id.cbOpen).isChecked = false
            view!!.findViewById<AppCompatCheckBox>(R.id.cbPending).isChecked = false
            view!!.findViewById<MaterialCheckBox>(R.id.cbIsPayed).isChecked = false
            view!!.findViewById<AppCompatEditText>(R.id.txvMinValue).setText("")
            view!!.findViewById<AppCompatEditText>(R.id.txvMaxValue).setText("")
            // ResetFilter carries no values; the observer alone decides what clearing means.
            _filterSummaryLiveData.value = FilterState.ResetFilter
            dismiss()
        }
    }

    companion object {
        const val TAG = "FilterSummaryDialog"
    }
}
