/*
 * Shows categories as rows that the user can toggle on and off, and saves the chosen set on each
 * tap. Whether a row counts as chosen is tracked in two places that each tap keeps in step: the
 * adapter's `selected` list and each category's `color` field. The category's `color` drives the
 * look when a row is bound, and `selected` decides what the next tap does. Every tap rewrites the
 * stored value under the "USER_INTEREST" key in the "USER_INTEREST" preferences with the full
 * current selection.
 */
package com.ixmerex.browsearn.intro

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.model.Category

class InterestAdapter(val context: Context, val items: ArrayList<Category>) :
        RecyclerView.Adapter<InterestAdapter.InterestHolder>() {

    /**
     * Chosen categories, in the order they were added. Membership checks and removal rely on
     * Category equality.
     */
    var selected = arrayListOf<Category>()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: InterestHolder, position: Int) {
        var category = items.get(position)
        holder.nameView.text = category.name

        // A category whose color is "SELECTED" is drawn as chosen and put into `selected` once, so
        // the first tap on it unselects it, even after the row is bound again. A tap sets or
        // clears that color, so a row bound again shows what the tap chose.
        if(category.color == "SELECTED") {
            holder.nameView.setBackgroundDrawable(ContextCompat.getDrawable(context,
                    R.drawable.select_interest_background))
            holder.nameView.setTextColor(context.resources.getColor(R.color.white))
            if (!selected.contains(category)) selected.add(category)
        } else {
            holder.nameView.setBackgroundDrawable(ContextCompat.getDrawable(context,
                    R.drawable.unselect_interest_background))
            holder.nameView.setTextColor(context.resources.getColor(R.color.colorPrimary))
        }

        // The editor is made once per bind and reused by every tap on this row, and apply() saves
        // in the background.
        var sp = context.getSharedPreferences("USER_INTEREST", Context.MODE_PRIVATE)
        var editor = sp.edit()

        // The listener captures the category from this bind, so a recycled row that is bound again
        // gets a new listener for its new item.
        holder.baseLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Toggle the selection and store all selected interests as a JSON array
                if (selected.contains(category)) {
                    holder.nameView.setBackgroundDrawable(ContextCompat.getDrawable(v!!.context,
                            R.drawable.unselect_interest_background))
                    holder.nameView.setTextColor(context.resources.getColor(R.color.colorPrimary))
                    selected.remove(category)
                    // Clearing the color stops a later bind from drawing the row as chosen and
                    // adding it back to `selected`.
                    category.color = ""
                    var qString = ""
                    // A comma follows every entry but the last, and each entry stores the
                    // category's label, not its shown name. With labels "a" and "b" the result is
                    // [{"color":"SELECTED","name":"a"},{"color":"SELECTED","name":"b"}], and with
                    // none it is [].
                    for (i in 0 until selected.size) {
                        qString = if (i == selected.size - 1) {
                            "$qString{\"color\":\"SELECTED\",\"name\":\"${selected[i].label}\"}"
                        } else {
                            "$qString{\"color\":\"SELECTED\",\"name\":\"${selected[i].label}\"},"
                        }
                    }
                    qString = "[$qString]"

                    // The whole stored value is replaced, so it always matches `selected` after
                    // the tap.
                    editor.putString("USER_INTEREST", qString)
                    editor.apply()
                } else {
                    holder.nameView.setBackgroundDrawable(ContextCompat.getDrawable(v!!.context,
                            R.drawable.select_interest_background))
                    holder.nameView.setTextColor(context.resources.getColor(R.color.white))
                    selected.add(category)
                    // Marks the category so that a later bind draws it as chosen.
                    category.color = "SELECTED"

                    var qString = ""
                    for (i in 0 until selected.size) {
                        qString = if (i == selected.size - 1) {
                            "$qString{\"color\":\"SELECTED\",\"name\":\"${selected[i].label}\"}"
                        } else {
                            "$qString{\"color\":\"SELECTED\",\"name\":\"${selected[i].label}\"},"
                        }
                    }
                    qString = "[$qString]"

                    editor.putString("USER_INTEREST", qString)
                    editor.apply()
                }
            }
        })

    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InterestHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.user_interest_item,
                parent, false)
        // The holder gets the adapter's own `items` and `selected` lists, the same objects and not
        // copies.
        return InterestHolder(view, context, items, selected)
    }



    class InterestHolder(itemView : View, context: Context, offersList:ArrayList<Category> , checkBoxArray: ArrayList<Category>) :
            RecyclerView.ViewHolder(itemView), View.OnClickListener {
        var nameView = itemView.findViewById<TextView>(R.id.txt_name)

        var baseLayout = itemView.findViewById<RelativeLayout>(R.id.base_layout)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Only paints the chosen look. It leaves `selected`, the category color and the stored
         * preferences unchanged.
         */
        override fun onClick(v: View) {
            nameView.setBackgroundDrawable(ContextCompat.getDrawable(v.context,
                    R.drawable.select_interest_background))
            nameView.setTextColor(v.resources.getColor(R.color.white))
        }

    }
}
