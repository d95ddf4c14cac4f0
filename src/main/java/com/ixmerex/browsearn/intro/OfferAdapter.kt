/*
 * Shows DataModel offers as cards, each with its discount text, its name and an image that Picasso
 * loads. Every holder gets the adapter's own offers list and the context from
 * HomeFragment.context. Tapping a card reads the offer at the holder's current adapter position
 * and starts OfferDownload with that offer's fields as extras.
 */
package com.ixmerex.browsearn.intro

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.ixmerex.browsearn.DataModel
import com.ixmerex.browsearn.OfferDownload
import com.ixmerex.browsearn.R
import com.ixmerex.browsearn.fragments.HomeFragment
import com.squareup.picasso.Picasso

class OfferAdapter(private val offers: ArrayList<DataModel>): RecyclerView.Adapter<OfferAdapter.OfferViewHolder>() {
    override fun getItemCount(): Int {
        return offers.size
    } 

    override fun onBindViewHolder(holder: OfferViewHolder, position: Int) {
        val offer = offers[position]
        holder.discount.text = offer.disc
        holder.name.text = offer.name
        // Picasso fetches the image asynchronously, so a recycled holder may show its previous
        // image until the new request fills it in.
        Picasso.get().load(offer.image).into(holder.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.offer_item, parent, false)
        // Holders get the context from HomeFragment.context rather than parent.context. That
        // context later starts OfferDownload.
        return OfferViewHolder(view, HomeFragment.context, offers)

    }


    /**
     * Implements View.OnClickListener for itemView, but its onClick is empty, so the card listener
     * in init is the only one that acts on a tap.
     */
    class OfferViewHolder(itemView: View, val context: Context, val offers: ArrayList<DataModel>) : RecyclerView.ViewHolder(itemView) , View.OnClickListener {
        val image  = itemView.findViewById<ImageView>(R.id.image)
        val name = itemView.findViewById<TextView>(R.id.txtName)
        val discount = itemView.findViewById<TextView>(R.id.txtDisc)
        private val card = itemView.findViewById<CardView>(R.id.bankcardId)

        init {
            itemView.setOnClickListener(this)

            card.setOnClickListener(object: View.OnClickListener {
                override fun onClick(view: View) {
                    // adapterPosition is read when the tap happens, so it indexes offers at the
                    // holder's current position rather than the one from the last bind.
                    val position : Int = adapterPosition
                    val offer = offers[position]
                    val newLink = offer.url
                    val image = offer.image
                    val name = offer.name
                    val id = offer.id
                    val discount = offer.disc
                    val playStore = offer.playStore
                    val instr = offer.instructions

                    // The receiving screen must read these same keys: LINK, IMAGE, ID, NAME,
                    // INSTR, DSC and PLAY_STORE.
                    val intent = Intent(context, OfferDownload::class.java)
                    intent.putExtra("LINK", newLink)
                    intent.putExtra("IMAGE", image)
                    intent.putExtra("ID", id)
                    intent.putExtra("NAME", name)
                    intent.putExtra("INSTR", instr)
                    intent.putExtra("DSC", discount)
                    intent.putExtra("PLAY_STORE", playStore)
                    context.startActivity(intent)
                }

            })
        }
        override fun onClick(v: View) {
            // Clicks are handled by the card listener
        }

    }
}
