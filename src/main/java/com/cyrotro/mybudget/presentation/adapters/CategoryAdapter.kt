/*
 * Lists categories as rows with a single-choice radio button. The selection is held only in each
 * Category's isChecked flag inside data. Tapping a row or its radio calls changeOption, which
 * leaves exactly one category checked and redraws all rows. It also publishes that category on
 * selectCategoryLiveData, and getCategorySelected reads the same flag back later.
 */
package com.cyrotro.mybudget.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.radiobutton.MaterialRadioButton
import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.domain.model.Category
import com.cyrotro.mybudget.utils.Event

class CategoryAdapter : RecyclerView.Adapter<CategoryAdapter.CategoryAdapterHolder>() {

    /**
     * setData copies the list but not the Category objects, so changes to isChecked here are
     * visible to the caller's objects too.
     */
    private val data = mutableListOf<Category>()

    private val _selectCategoryLiveData = MutableLiveData<Event<Category>>()
    val selectCategoryLiveData: LiveData<Event<Category>>
        get() = _selectCategoryLiveData


    fun setData(categories: List<Category>) {
        data.clear()
        data.addAll(categories)
        notifyDataSetChanged()
    }

    /**
     * Returns the first checked category. Returns null when data is empty or nothing has been
     * picked yet.
     */
    fun getCategorySelected(): Category? {
        for (category in data) {
            if (category.isChecked) {
                return category
            }
        }
        return null
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        CategoryAdapterHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_category_new_transaction,
                parent,
                false
            )
        )

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: CategoryAdapter.CategoryAdapterHolder, position: Int) {
        holder.bind(data[position])
    }

    // Marks only the given position as checked, redraws the rows and publishes it
    internal fun changeOption(position: Int) {

        data.forEach {
            it.isChecked = false
        }

        data[position].isChecked = true
        notifyDataSetChanged()
        // Sets the value synchronously, which LiveData allows only on the main thread, where the
        // click callbacks run.
        _selectCategoryLiveData.value = Event(data[position])

    }

    inner class CategoryAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Category) {

            itemView.findViewById<AppCompatTextView>(R.id.txvNameCategory).text = item.name

            // Holders are reused, so the old listener is dropped, or clearing the old check would
            // select this item, and the old check is cleared before applying this item's state.
            itemView.findViewById<MaterialRadioButton>(R.id.rbCheckCategory).setOnCheckedChangeListener(null)
            itemView.findViewById<RadioGroup>(R.id.rgCheckCategory).clearCheck()

            if (item.isChecked) {
                itemView.findViewById<RadioGroup>(R.id.rgCheckCategory).check(R.id.rbCheckCategory)
            }

            itemView.setOnClickListener {
                changeOption(adapterPosition)
            }

            // Attached only after this item's state is applied, so the programmatic check above
            // does not re-enter changeOption.
            itemView.findViewById<MaterialRadioButton>(R.id.rbCheckCategory).setOnCheckedChangeListener { _, _ ->
                changeOption(adapterPosition)
            }

        }

    }

}
