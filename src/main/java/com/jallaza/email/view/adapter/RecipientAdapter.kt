/*
 * Supplies filterable recipient rows from one list, selectedRecipient, which getCount and getItem
 * read and the filter rewrites. getView inflates a row only when none is recycled and caches its
 * three text views in a RecipientTokenHolder stored as the view tag. bindView then fills in name,
 * department and email. Filtering runs performFiltering and hands its result to publishResults,
 * which replaces the list contents and notifies observers.
 */
package com.jallaza.email.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.jallaza.email.R
import com.jallaza.email.data.bean.Recipient

class RecipientAdapter(private val context: Context) : BaseAdapter(), Filterable {
    private val selectedRecipient: MutableList<Recipient> =
        ArrayList()


    override fun getCount(): Int {
        return selectedRecipient.size
    }

    override fun getItem(position: Int): Recipient {
        return selectedRecipient[position]
    }

    /**
     * Ids are just positions, so an id names a different recipient once filtering changes the
     * list.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(
        position: Int,
        view: View?,
        parent: ViewGroup
    ): View {
        var convertView: View? = view
        // A recycled row is reused as is, and inflation happens only when the list has none to
        // offer.
        if (convertView == null) {
            convertView = newView(parent)
        }
        // bindView depends on the holder tag that newView attached.
        bindView(convertView!!, getItem(position))
        return convertView
    }

    private fun newView(parent: ViewGroup): View {
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.recipient_select_adapter_item, parent, false)
        view.tag = RecipientTokenHolder(view)
        return view
    }

    private fun bindView(view: View, recipient: Recipient) {
        val holder: RecipientTokenHolder = view.tag as RecipientTokenHolder
        // When displayName or department is null, the recycled row keeps whatever text it showed
        // before.
        if (recipient.displayName != null) {
            holder.name.text = recipient.displayName
        }

        val department = recipient.department
        if (department != null) {
            holder.txt_recipient_obj.text = department
        }
        holder.txt_recipient_mail.text=recipient.email
    }


    /**
     * Created lazily on the first getFilter call and reused for every later call.
     */
    private var filter: Filter? = null


    override fun getFilter(): Filter {
        if (filter == null) {
            filter = object : Filter() {
                // A non-empty query yields no matches; an empty one keeps the current list
                override fun performFiltering(constraint: CharSequence): FilterResults {
                    // A copy is needed because publishResults clears selectedRecipient before
                    // adding the results. Returning the list itself would empty it before the add.
                    val original: MutableList<Recipient> =
                        ArrayList(selectedRecipient)
                    val results = FilterResults()

                    return if (constraint.isNotEmpty()) {
                        val filtered: MutableList<Recipient> =
                            ArrayList()
                        results.count = filtered.size
                        results.values = filtered
                        results
                    } else {
                        results.count = original.size
                        results.values = original
                        results
                    }
                }

                override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                    selectedRecipient.clear()
                    // A result count of 0 leaves the list empty and invalidates it instead of
                    // notifying a change. For example, any non-empty query ends here.
                    if (results != null && results.count > 0) {
                        selectedRecipient.addAll(
                            results.values as MutableList<Recipient>
                        )
                        notifyDataSetChanged()
                    } else {
                        notifyDataSetInvalidated()
                    }
                }
            }
        }
        // The filter is never null here because the block above assigns it on the first call.
        return filter!!
    }

    /**
     * Holds the row's views so binding skips repeated findViewById lookups.
     */
    private class RecipientTokenHolder(view: View) {
        val name: TextView = view.findViewById(R.id.txt_recipient_name)

        val txt_recipient_obj: TextView = view.findViewById(R.id.txt_recipient_obj)

        val txt_recipient_mail: TextView = view.findViewById(R.id.txt_recipient_mail)
    }
}
