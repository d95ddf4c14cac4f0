/*
 * Lists shops as circular images with names and decides on each tap what to open. In "first" mode,
 * an entry named "More" at position 7 shows a local add_more drawable. Tapping it replaces offers
 * with a database range that starts after the id of the shop before it. Other taps try the
 * Facebook or Instagram app for matching links and otherwise open WebViewLoad with the link.
 * Starting activities, reading resources and opening the database all go through
 * HomeFragment.context.
 */
package com.ixmerex.browsearn.intro

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.browsearn.DataModel
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.WebViewLoad
import com.ixmerex.browsearn.database.BrowseEarnDatabase
import com.ixmerex.browsearn.fragments.HomeFragment
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

class ShopAdapter(var offers: ArrayList<DataModel>, private val mode:String): RecyclerView.Adapter<ShopAdapter.ShopViewHolder>() {
    override fun getItemCount(): Int {
        return offers.size
    }

    override fun onBindViewHolder(holder: ShopViewHolder, position: Int) {
        val offer = offers[position]
        holder.name.text = offer.name
        // The add_more drawable is used only when the position is 7 and the name is "More" at
        // once. A "More" entry at any other position loads its image through Picasso.
        if(mode.equals("first")) {
            if(position == 7 && offers[position].name.equals("More")) {
                holder.image.setImageDrawable(HomeFragment.context.resources.getDrawable(R.drawable.add_more))
            }
            else {
                try {
                    // Only exceptions thrown while the request is being set up are caught here,
                    // because the image itself loads later.
                    Picasso.get().load(offer.image).into(holder.image)
                } catch (e: Exception) {
                    // Image loading errors are ignored
                }

            }
        }
        else {
            val newImage = offer.image
            try {
                Picasso.get().load(offer.image).into(holder.image)
            } catch (e: Exception) {
                // Image loading errors are ignored
            }
        }

        // A fresh listener is set on every bind. It captures this bind's position and reads offers
        // at that index when tapped, after any reload.
        holder.layout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if(offers[position].name.equals("More")) {
                    val db = BrowseEarnDatabase(HomeFragment.context)
                    // The id of the shop just before "More" marks where the next range starts, so
                    // "More" needs at least one shop ahead of it.
                    val offerId = offers.get(position-1).id
                    val maxId = db.getLastShopId()
                    // offers is replaced by the ordered range running from offerId up to the
                    // highest shop id, and every row is then rebound.
                    offers = db.getShopsOrdered(offerId, maxId)
                    notifyDataSetChanged()
                }
                else {
                    val link: String = offers[position].url
                    var intent: Intent? = null
                    if (link.contains("facebook.com")) {
                        try {
                            intent = Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"))
                            HomeFragment.context.startActivity(intent)
                            return
                        } catch (e: Exception) {
                            intent = Intent(HomeFragment.context, WebViewLoad::class.java)
                        }
                    } else if (link.contains("instagram.com")) {
                        val likeIng = Intent(Intent.ACTION_VIEW, Uri.parse(link))
                        // setPackage limits the view intent to the Instagram app, so when that app
                        // is missing the start throws and WebViewLoad is used.
                        likeIng.setPackage("com.instagram.android")
                        try {
                            HomeFragment.context.startActivity(likeIng)
                            return
                        } catch (e: Exception) {
                            intent = Intent(HomeFragment.context, WebViewLoad::class.java)
                        }
                    } else {
                        intent = Intent(HomeFragment.context, WebViewLoad::class.java)
                    }
                    // Every path that reaches this point has assigned intent, because the
                    // successful app launches return early.
                    intent!!.putExtra("DATA", link)
                    intent!!.putExtra("SHOP", "shop")
                    HomeFragment.context.startActivity(intent)

                }

            }

        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShopViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.shop_item, parent, false)
        return ShopViewHolder(view, HomeFragment.context, offers)    }

    /**
     * The constructor parameters context and offers are not stored. onClick on itemView reads
     * adapterPosition and does nothing else, so taps are handled by the layout listener set in
     * onBindViewHolder.
     */
    class ShopViewHolder(itemView: View, context: Context, offers: ArrayList<DataModel>) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val image = itemView.findViewById<CircleImageView>(R.id.image)
        val name = itemView.findViewById<TextView>(R.id.shop_name)
        val layout = itemView.findViewById<RelativeLayout>(R.id.layout)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val position : Int = adapterPosition

        }

    }
}
