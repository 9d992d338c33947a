/*
 * Bottom sheet that lists categories in a RecyclerView through a CategoryAdapter and closes when
 * one is picked or its button is pressed. The adapter is created with the dialog, so setCategories
 * can be called before the view exists and the list is bound later in initView. After the dialog
 * closes, the caller reads the choice through getSelectedCategory.
 */
package com.cyrotro.mybudget.presentation.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.domain.model.Category
import com.cyrotro.mybudget.presentation.adapters.CategoryAdapter

class SelectCategoryDialog : BottomSheetDialogFragment() {

    /**
     * Owned by the dialog, not the view, so the data and the selection outlive the view.
     */
    private var categoryAdapter = CategoryAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.select_category_dialog, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initView()
        initListeners()
        initSubscription()
    }

    private fun initView() {
        view!!.findViewById<RecyclerView>(R.id.rvCategories).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = categoryAdapter
        }
    }

    private fun initListeners() {
        view!!.findViewById<AppCompatButton>(R.id.btnSelectCategory).setOnClickListener {
            dismiss()
        }
    }

    private fun initSubscription() {
        // The fragment is the lifecycle owner here. The sheet closes only when the event wrapper
        // yields a category that has not been handled yet.
        categoryAdapter.selectCategoryLiveData.observe(this, Observer {
            if (it != null) {
                val category = it.contentIfNotConsumed
                if (category != null)
                    dismiss()
            }
        })
    }

    fun setCategories(data: List<Category>) {
        categoryAdapter.setData(data)
        categoryAdapter.notifyDataSetChanged()
    }

    /**
     * The adapter holds the selection, and the nullable result covers the case where nothing was
     * picked.
     */
    fun getSelectedCategory() :Category? = categoryAdapter.getCategorySelected()

    companion object {
        const val TAG = "SelectCategoryDialog"
    }
}
