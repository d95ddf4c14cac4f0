/*
 * Supplies Category suggestions to a list view through BaseAdapter. Each row shows the category
 * name with the first case-insensitive match of query in bold. The text color depends on whether
 * color is empty. The logo comes from image or from a history_arrow drawable. getItem and
 * getItemId return null and 0 for every position.
 */
package com.ixmerex.browsearn.intro

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.model.Category
import com.squareup.picasso.Picasso
import java.util.Locale

class SuggestionAdapter(private var items: ArrayList<Category>, private var context: Context, private var query: String): BaseAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        var holder : View?
        var newHoler : View
        holder = convertView
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // convertView is reused when one is given. Otherwise a row is inflated with no parent, so
        // layout params from the root of item are not applied.
        if(holder == null) {
            holder = inflater.inflate(R.layout.item, null)
            newHoler = holder
        }
        newHoler = holder!!
        val txtItem = newHoler.findViewById<TextView>(R.id.txtItem)
        val logo = newHoler.findViewById<ImageView>(R.id.logo)
        val nameItem = items[position].name
        val color = items[position].color
        val image = items[position].image
        nameItem.replace(query, "")
        if(query.isNotEmpty()) {
            // Both strings are lowercased so the match ignores case. Example: name "Google News"
            // with query "new" gives startIndex 7 and endIndex 10, so "New" is shown bold.
            val str = nameItem.toLowerCase(Locale.US)
            val subString = query.toLowerCase(Locale.US)
            val startIndex = str.indexOf(subString)
            val endIndex = startIndex + query.length

            if(startIndex != -1) {
                val ss : Spannable = SpannableString(nameItem)
                // Size -1 and the null color lists keep the TextView's own size and colors, so
                // only the style changes to bold.
                val textSpan : TextAppearanceSpan = TextAppearanceSpan(null, Typeface.BOLD, -1, null, null)
                ss.setSpan(textSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                txtItem.text  = ss
            }
            else {
                txtItem.text = nameItem
            }
        }
        else {
            txtItem.text = nameItem
        }
        // An empty color gives black. Any other value gives colorPrimary, and the text of color
        // itself is never applied.
        txtItem.setTextColor((if(color.equals("")) context.resources.getColor(R.color.black) else context.resources.getColor(R.color.colorPrimary)))
        if(image.equals("")) {
            logo.setImageDrawable(context.resources.getDrawable(R.drawable.history_arrow))
        }
        else {
            // Any non-empty image string is handed to Picasso, which loads it asynchronously into
            // the logo.
            Picasso.get().load(image).into(logo)
        }
        return holder
    }

}
