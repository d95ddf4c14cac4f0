/*
 * Renders a RecyclerView over one flat list of ListItem objects in which HeaderItem rows carry a
 * date string and ChildItem rows carry a SearchHistory entry. getItemViewType reports each item's
 * own viewType, onCreateViewHolder inflates the matching layout for it, and onBindViewHolder casts
 * both item and holder by that same type. Tapping an entry opens WebViewLoad with its URL, id and
 * a timestamp, then finishes the hosting HistoryActivity. Tapping its delete icon removes the row
 * from the database, swaps dataSet for a new list and refreshes every row.
 */
package com.ixmerex.browsearn.intro

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.browsearn.HistoryActivity
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.WebViewLoad
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.model.SearchHistory
import com.ixmerex.browsearn.helper.HeaderItem
import com.ixmerex.browsearn.helper.ChildItem
import com.ixmerex.browsearn.helper.ListItem
import com.ixmerex.browsearn.helper.HistoryItems
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Shows one flat list that mixes date headers (HeaderItem) and history entries (ChildItem). Each
 * item's viewType chooses its layout.
 */
class HistoryAdapter(
    private val context: Context,
    position: Int,
    private var dataSet: List<ListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var label = "";
    init {
        label = label
    }
    override fun getItemCount(): Int {
        return dataSet.size
    }

    /**
     * Both onCreateViewHolder and onBindViewHolder switch on this value, so every item's viewType
     * must be TYPE_CHILD or TYPE_HEADER and must match its class (ChildItem or HeaderItem), or the
     * casts during binding throw.
     */
    override fun getItemViewType(position: Int): Int {
        return dataSet.get(position).viewType
    }

    /**
     * Both listeners capture historyItem and item rather than a position, so each one still acts
     * on its own entry after a delete shifts the rows.
     */
    private fun bindGeneralItem(
        item: ChildItem,
        holder: HistoryViewHolder,
        position: Int,

    ) {
        try {
            val historyItem: SearchHistory? = item.entry
            val dataText: TextView = holder.dataText
            val urlText: TextView = holder.urlText
            // A null entry is sent to the catch below, which prints the stack trace and leaves the
            // row unbound instead of stopping the list.
            if (historyItem != null) {
                dataText.text = historyItem.searchContent
                urlText.text = historyItem.searchUrl
                holder.layout.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val calendar: Date = Date()
                        // The pattern gives a two-digit day, an abbreviated month name, a
                        // four-digit year, 24-hour time and an AM/PM marker, using the default
                        // locale.
                        val simpleDateFormat : SimpleDateFormat = SimpleDateFormat("dd MMM yyyy HH:mm a")
                        var date : String = simpleDateFormat.format(calendar)
                        val intent : Intent = Intent(context, WebViewLoad::class.java)
                        intent.putExtra("HistoryUrl", historyItem.searchUrl)
                        intent.putExtra("History_id", historyItem.searchId)
                        intent.putExtra("FROM_HISTORY", "History")
                        intent.putExtra("POINTS", "")
                        intent.putExtra("CURRENT_DATE", date)
                        // The finish call that follows casts context to HistoryActivity, so the
                        // adapter must be built with that activity as its context or the cast
                        // throws ClassCastException.
                        context.startActivity(intent)
                        (context as HistoryActivity).finish()
                    }

                })
                holder.deleteIcon.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        // A new database helper is created for each tap, and the row is deleted by
                        // searchId before the in-memory list changes.
                        var historyDatabase: BrowseEarnDatabase =
                            BrowseEarnDatabase(context)
                        historyDatabase.deleteHistoryId("history", historyItem.searchId)
                        // The list that HistoryItems.removeItem returns replaces dataSet, and
                        // notifyDataSetChanged rebinds every row, because no single changed
                        // position is reported.
                        dataSet = HistoryItems.removeItem(dataSet, item)
                        notifyDataSetChanged()

                    }

                })
            } else {
                throw java.lang.NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any viewType other than the two constants leaves this null, which ends in the
        // NullPointerException below.
        var viewHolder: RecyclerView.ViewHolder? = null
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        if (viewType == ListItem.TYPE_CHILD) {
            val historyView: View = inflater.inflate(R.layout.history_item, parent, false)
            viewHolder = HistoryViewHolder(historyView)
        } else if (viewType == ListItem.TYPE_HEADER) {
            val historyView: View = inflater.inflate(R.layout.history_date_view, parent, false)
            viewHolder = DateViewHolder(historyView)
        }
        if (viewHolder != null) {
            return viewHolder
        } else {
            throw NullPointerException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.getItemViewType()) {
            ListItem.TYPE_CHILD -> {
                bindGeneralItem(dataSet[position] as ChildItem, holder as HistoryViewHolder, position)
            }
            ListItem.TYPE_HEADER -> {
                val listItem : ListItem = dataSet[position]
                val headerItem : HeaderItem = dataSet[position] as HeaderItem
                val dateViewHolder : DateViewHolder = holder as DateViewHolder
                // The header shows the string from getDate() exactly as it is, with no formatting
                // here.
                val date = headerItem.getDate()
                dateViewHolder.dateText.text = date

            }
        }
    }

    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dataText : TextView = itemView.findViewById<TextView>(R.id.history_data)
        val urlText : TextView = itemView.findViewById<TextView>(R.id.history_url)
        val layout : RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.history_layout)
        val deleteIcon : ImageView = itemView.findViewById<ImageView>(R.id.imageView_delete)
    }

    /**
     * Declared inner so the listener can reach the adapter's context. Tapping a date header only
     * shows a "Click" toast.
     */
    inner class DateViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val dateText : TextView
        init {
            dateText = itemView.findViewById<TextView>(R.id.textView_date)
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    Toast.makeText(context, "Click", Toast.LENGTH_LONG).show()
                }

            })

        }


    }
}
