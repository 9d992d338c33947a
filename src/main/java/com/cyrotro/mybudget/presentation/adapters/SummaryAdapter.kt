/*
 * Shows a list of Summary transactions in a RecyclerView and reports taps through a LiveData
 * stream. setData replaces the full list, and setFilter builds a separate filtered list from it
 * and switches the adapter over to that list. getItemCount and onBindViewHolder both read
 * isFiltered, so they always index the same list. Each bound row shows the name, money value,
 * date, a colored amount, status text and a paid icon. Its listeners post ClickSummary or
 * PaidSummary events, and the paid toggle changes the item's status in place before posting.
 */
package com.cyrotro.mybudget.presentation.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.cyrotro.mybudget.R
import com.cyrotro.mybudget.presentation.models.Summary
import com.cyrotro.mybudget.presentation.models.isEntry
import com.cyrotro.mybudget.presentation.models.isPayedTransaction
import com.cyrotro.mybudget.presentation.states.FilterState
import com.cyrotro.mybudget.presentation.states.SummaryState
import com.cyrotro.mybudget.utils.DateTimeFormats
import com.cyrotro.mybudget.utils.Event
import com.cyrotro.mybudget.utils.StatusTransaction
import com.cyrotro.mybudget.utils.TypeTransaction
import com.cyrotro.mybudget.utils.toMoney

class SummaryAdapter() :
    RecyclerView.Adapter<SummaryAdapter.ViewHolderSummaryAdapter>() {

    /**
     * Full list as last given to setData; setFilter only reads it, and the filtered list holds the
     * same object references, so toggling a filtered row's status also changes the item here.
     */
    private val data: MutableList<Summary> = mutableListOf()

    /**
     * Result of the last setFilter with FilterState.Filter, cleared on reset; only read while
     * isFiltered is true.
     */
    private val dataFilter: MutableList<Summary> = mutableListOf()

    /**
     * Picks which list backs the adapter; it becomes true after any Filter, even one that matched
     * nothing, so a filter with every flag false and no bounds shows an empty list rather than the
     * full one.
     */
    private var isFiltered = false

    /**
     * Only written from view click listeners, which run on the main thread as setValue requires;
     * observers get it read-only through actionsLiveData.
     */
    private var _actionsLiveData = MutableLiveData<Event<SummaryState>>()
    val actionsLiveData: LiveData<Event<SummaryState>>
        get() = _actionsLiveData

    /**
     * Copies the given items into the adapter's own list. dataFilter is not rebuilt here, so while
     * isFiltered is true the rows still come from the earlier filtered list until setFilter is
     * called again.
     */
    fun setData(data: List<Summary>) {
        this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    // The filtered list is the union of the items matching each enabled criterion, without duplicates
    fun setFilter(filter: FilterState) {
        when (filter) {
            is FilterState.Filter -> {
                // Example: with isEntry and isOpen set, an open entry is added by both checks;
                // distinct below keeps one copy, compared by equals and in first-seen order.
                val filterData: MutableList<Summary> = mutableListOf()
                isFiltered = true
                if (filter.filter.isEntry == true) {
                    filterData.addAll(data.filter { it.type == TypeTransaction.ENTRY.name })
                }
                if (filter.filter.isEgress == true) {
                    filterData.addAll(data.filter { it.type == TypeTransaction.EGRESS.name })
                }
                if (filter.filter.isFixed == true) {
                    filterData.addAll(data.filter { it.isVariable == false })
                }
                if (filter.filter.isVariable == true) {
                    filterData.addAll(data.filter { it.isVariable == true })
                }
                if (filter.filter.isOpen == true) {
                    filterData.addAll(data.filter { it.status == StatusTransaction.OPEN.name })
                }
                if (filter.filter.isPending == true) {
                    filterData.addAll(data.filter { it.status == StatusTransaction.PENDING.name })
                }
                if (filter.filter.isPayed == true) {
                    // Inside this branch filter.filter.isPayed is true, so this adds the items
                    // whose isPayed is true.
                    filterData.addAll(data.filter { it.isPayed == filter.filter.isPayed })
                }
                // A missing bound is no limit; with neither bound given, the values add nothing.
                val minValue = filter.filter.minValue
                val maxValue = filter.filter.maxValue
                if (minValue != null || maxValue != null) {
                    // Both bounds are inclusive: minValue 10 with maxValue null adds every item
                    // whose value is 10 or more.
                    filterData.addAll(data.filter {
                        (minValue == null || it.value >= minValue) && (maxValue == null || it.value <= maxValue)
                    })
                }

                dataFilter.clear()
                dataFilter.addAll(filterData.distinct())
            }
            is FilterState.ResetFilter -> {
                isFiltered = false
                dataFilter.clear()
            }
        }
        // A full refresh is used because both the row count and the content can change completely.
        notifyDataSetChanged()
    }

    inner class ViewHolderSummaryAdapter(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Runs on every bind and recycle, so each view property is set on every path; otherwise a
         * reused holder would keep the previous row's values.
         */
        fun bind(item: Summary) {
            itemView.findViewById<AppCompatTextView>(R.id.txvNameTransaction).text = item.name
            itemView.findViewById<AppCompatTextView>(R.id.txvValueTransaction).text = item.value.toMoney()
            itemView.findViewById<AppCompatTextView>(R.id.txvDateTransaction).text = DateTimeFormats.getDateInFormat(item.date, DateTimeFormats.EEEMMMDYYYY, DateTimeFormats.YYYYMMDD_HHMMSS)

            // The amount color depends on two flags, with one color each for variable entry, fixed
            // entry, variable non-entry and fixed non-entry.
            if (item.isEntry()) {
                if (item.isVariable) {
                    itemView.findViewById<AppCompatTextView>(R.id.txvValueTransaction)
                        .setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.colorEntryVariable))
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.txvValueTransaction)
                        .setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.colorDarkEntry))
                }
            } else {
                if (item.isVariable) {
                    itemView.findViewById<AppCompatTextView>(R.id.txvValueTransaction)
                        .setTextColor(ContextCompat.getColor(itemView.context, R.color.colorAccent))
                } else {
                    itemView.findViewById<AppCompatTextView>(R.id.txvValueTransaction)
                        .setTextColor(
                            ContextCompat.getColor(itemView.context, R.color.colorEgress))
                }
            }

            checkTextStatus(item)

            if (item.isPayedTransaction()) {
                itemView.findViewById<AppCompatImageButton>(R.id.imvIsPayed)
                    .setImageResource(R.drawable.ic_check)
            } else {
                itemView.findViewById<AppCompatImageButton>(R.id.imvIsPayed)
                    .setImageResource(R.drawable.ic_unchecked)
            }

            setupListeners(item)
        }

        /**
         * A status other than the five listed sets no text, so the view keeps whatever text it
         * already held, which may come from a recycled row.
         */
        internal fun checkTextStatus(item: Summary) {
            when (item.status) {
                StatusTransaction.OPEN.name -> {
                    itemView.findViewById<AppCompatTextView>(R.id.txvStatusTransaction).text =
                        itemView.context.getString(R.string.status_open)
                }
                StatusTransaction.PAID.name -> {
                    itemView.findViewById<AppCompatTextView>(R.id.txvStatusTransaction).text =
                        itemView.context.getString(R.string.status_paid)
                }
                StatusTransaction.FROZEN.name -> {
                    itemView.findViewById<AppCompatTextView>(R.id.txvStatusTransaction).text =
                        itemView.context.getString(R.string.status_frozen)
                }
                StatusTransaction.PENDING.name -> {
                    itemView.findViewById<AppCompatTextView>(R.id.txvStatusTransaction).text =
                        itemView.context.getString(R.string.status_pending)
                }
                StatusTransaction.CANCEL.name -> {
                    itemView.findViewById<AppCompatTextView>(R.id.txvStatusTransaction).text =
                        itemView.context.getString(R.string.status_cancel)
                }
            }
        }

        /**
         * Listeners are replaced on each bind, so taps act on the item this holder currently
         * shows.
         */
        private fun setupListeners(item: Summary) {
            itemView.setOnClickListener {
                _actionsLiveData.value = Event(SummaryState.ClickSummary(item))
            }

            // Toggles the item between paid and open
            itemView.findViewById<AppCompatImageButton>(R.id.imvIsPayed).setOnClickListener {
                // Flips the status between PAID and OPEN on the item object itself and posts
                // PaidSummary in both directions. The icon and status text are updated here
                // directly, with no rebind of the row.
                if (!item.isPayedTransaction()) {
                    item.status = StatusTransaction.PAID.name
                    _actionsLiveData.value = Event(SummaryState.PaidSummary(item))
                    itemView.findViewById<AppCompatImageButton>(R.id.imvIsPayed)
                        .setImageResource(R.drawable.ic_check)
                } else {
                    item.status = StatusTransaction.OPEN.name
                    _actionsLiveData.value = Event(SummaryState.PaidSummary(item))
                    itemView.findViewById<AppCompatImageButton>(R.id.imvIsPayed)
                        .setImageResource(R.drawable.ic_unchecked)
                }
                checkTextStatus(item)
            }
        }
    }

    override fun getItemCount(): Int {
        // This must agree with onBindViewHolder on which list is in use, or positions would index
        // past the end of the shorter list.
        return if (isFiltered) dataFilter.size else data.size
    }

    override fun onBindViewHolder(holder: ViewHolderSummaryAdapter, position: Int) {
        if (isFiltered) {
            holder.bind(dataFilter[position])
        } else {
            holder.bind(data[position])
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): ViewHolderSummaryAdapter {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_summary, parent, false)
        return ViewHolderSummaryAdapter(view)
    }
}
