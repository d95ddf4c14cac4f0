/*
 * Fills each points-history row from one DataModel with a formatted date, the entry's title and a
 * colored status label. The status text and color are chosen by the entry's type string. Each
 * holder is given the context that HomeFragment exposes rather than the parent's. Tapping a row
 * does nothing.
 */
package com.ixmerex.browsearn.intro

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.browsearn.DataModel
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.fragments.HomeFragment
import java.text.SimpleDateFormat
import java.util.Date

class PointsHistoryAdapter(val offers: ArrayList<DataModel>) :
        RecyclerView.Adapter<PointsHistoryAdapter.HistoryHolder>() {


    override fun getItemCount(): Int {
        return offers.size
    }

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {

        var d = offers.get(position)

        // timestamp is in seconds
        val date: String =
                SimpleDateFormat("dd/MM/yyyy").format(Date(d.timestamp.toLong() * 1000L))
        holder.dateView.text = date
        // The points column shows the entry's title.
        holder.pointsView.text = d.title

        // Types match exactly and case-sensitively. A type not listed here gets no status.
        if (d.type == "Welcome Bonus") {
            holder.statusView.setTextColor(Color.parseColor("#43A047"))
            holder.statusView.text = "Welcome Bonus"
        } else if (d.type == "gift") {
            holder.statusView.setTextColor(Color.parseColor("#43A047"))
            holder.statusView.text = "Gift Points "
        } else if (d.type == "withdraw") {
            holder.statusView.setTextColor(Color.parseColor("#f44336"))
            holder.statusView.text = "Withdrawal"
        } else if (d.type == "scratch_card") {
            holder.statusView.setTextColor(Color.parseColor("#283655"))
            holder.statusView.text = "Scratch Points"
        } else if (d.type == "Referal Bonus") {
            holder.statusView.setTextColor(Color.parseColor("#43A047"))
            // Referral and expiry entries show their own label instead of fixed text.
            holder.statusView.text = offers[position].label
        } else if (d.type == "Sanpoints_expires") {
            holder.statusView.setTextColor(Color.parseColor("#f44336"))
            holder.statusView.text = offers[position].label
        } else {
            // Clearing the text stops a recycled row from keeping the status of its previous
            // entry.
            holder.statusView.text = ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.points_history_item,
                parent, false)
        val context = HomeFragment.context
        return HistoryHolder(view, context, offers)
    }



    class HistoryHolder(itemView : View, context: Context, offersList:ArrayList<DataModel>) :
            RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var dateView = itemView.findViewById<TextView>(R.id.date)
        var pointsView = itemView.findViewById<TextView>(R.id.points)
        var statusView = itemView.findViewById<TextView>(R.id.status)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Empty, so the click listener set in init has no effect.
         */
        override fun onClick(v: View) {

        }

    }
}
