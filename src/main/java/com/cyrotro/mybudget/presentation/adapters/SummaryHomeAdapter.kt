/*
 * Shows home-screen summary rows, each with a colored title and a money value, and reports the
 * type of the tapped row through a LiveData. setData replaces the whole list, and onBindViewHolder
 * binds items by position.
 */
package com.cyrotro.mybudget.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.presentation.models.adapters.Summary
import com.cyrotro.mybudget.utils.toMoney

class SummaryHomeAdapter(
    private val isSummaryDetail: Boolean = false
) : RecyclerView.Adapter<SummaryHomeAdapter.SummaryHomeViewHolder>() {

    companion object {
        const val TYPE_ENTRY = 0
        const val TYPE_EGRESS = 1
        const val TYPE_RESUME = 2
        const val TYPE_MORE = 3
    }

    /**
     * Writable inside the module and exposed read-only through getActionsSummary; each tap posts
     * the item's type, and repeated taps on one row post the same value again.
     */
    internal val actionsSummary = MutableLiveData<Int>()
    val getActionsSummary: LiveData<Int>
        get() = actionsSummary

    private val items: MutableList<Summary> = mutableListOf()

    fun setData(data: List<Summary>) {
        items.clear()
        items.addAll(data)
        notifyDataSetChanged()
    }

    inner class SummaryHomeViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: Summary) {

            // colorText is used as a color resource id and resolved against the view's context on
            // each bind.
            itemView.findViewById<AppCompatTextView>(R.id.txvTitleSummary)
                .setTextColor(ContextCompat.getColor(itemView.context, item.colorText))

            itemView.findViewById<AppCompatTextView>(R.id.txvTitleSummary).text = item.name

            itemView.findViewById<AppCompatTextView>(R.id.txvValueSummary).text =
                item.value.toMoney()

            // Example: a value of -50 uses colorEgress, while 0 or 120 use colorGray.
            itemView.findViewById<AppCompatTextView>(R.id.txvValueSummary)
                .setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (item.value < 0) R.color.colorEgress else R.color.colorGray
                    )
                )

            // isSummaryDetail is fixed for the adapter's lifetime, so the arrow hidden here never
            // needs to be shown again on recycled holders.
            if (isSummaryDetail) {
                itemView.findViewById<AppCompatImageView>(R.id.imvNextMain).visibility = View.GONE
            }

            // The listener is reassigned on each bind, so it always posts the type of the row
            // currently shown.
            itemView.setOnClickListener {
                actionsSummary.value = item.type
            }

        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SummaryHomeViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_summary_home, parent, false)
        return SummaryHomeViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holderHome: SummaryHomeViewHolder, position: Int) {
        holderHome.bind(items[position])
    }
}
