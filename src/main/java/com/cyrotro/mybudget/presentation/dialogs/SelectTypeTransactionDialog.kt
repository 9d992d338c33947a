/*
 * Bottom sheet with two buttons that asks whether a new transaction is income or expense. It posts
 * true for the entry button and false for the egress button on typeTransactionLiveData, then
 * dismisses itself. Callers see only the read-only LiveData.
 */
package com.cyrotro.mybudget.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrotro.mybudget.R

class SelectTypeTransactionDialog : BottomSheetDialogFragment() {

    private val _typeTransactionLiveData = MutableLiveData<Boolean>()
    val typeTransactionLiveData: LiveData<Boolean>
        get() = this._typeTransactionLiveData

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.select_type_transaction_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initListeners()
    }

    private fun initListeners() {
        view!!.findViewById<AppCompatButton>(R.id.btnEntry).setOnClickListener {
            // The value is posted before dismiss, so an active observer gets the choice as the
            // sheet closes.
            _typeTransactionLiveData.value = true
            dismiss()
        }
        view!!.findViewById<AppCompatButton>(R.id.btnEgress).setOnClickListener {
            _typeTransactionLiveData.value = false
            dismiss()
        }
    }

    companion object {
        const val TAG = "SelectTypeTransactionDialog"
    }
}
