/*
 * Fills one cast row with the contributor's name and role, a circular photo loaded by Picasso, and
 * a monogram of initials that shows until the photo loads and shows again if loading fails.
 */
package com.quatefen.tv.ui.epg

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.tv.R
import com.quatefen.tv.core.model.TvProgramContributor
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import de.hdodenhof.circleimageview.CircleImageView

class CastDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun setData(data: TvProgramContributor) {
        // Reset to visible on every bind because a recycled holder may still have it hidden after
        // an earlier successful load.
        itemView.findViewById<TextView>(R.id.tv_monogram).visibility = View.VISIBLE

        Picasso.get().load(data.imageUrl).fit().into(itemView.findViewById<CircleImageView>(R.id.iv_cast), object : Callback {
            override fun onSuccess() {
                itemView.findViewById<TextView>(R.id.tv_monogram).visibility = View.GONE
            }

            override fun onError(e: Exception?) {
                itemView.findViewById<TextView>(R.id.tv_monogram).visibility = View.VISIBLE
            }
        })
        itemView.findViewById<TextView>(R.id.tv_cast).text = data.name
        // Initials from the first letter of each space-separated word, skipping words of digits
        // only, e.g. "Anna Maria Berg" gives "AMB".
        itemView.findViewById<TextView>(R.id.tv_monogram).text =
                data.name
                        .split(" ")
                        .filterNot { word -> word.all { it.isDigit() } }
                        .map { it[0] }.joinToString(separator = "")
        itemView.findViewById<TextView>(R.id.tv_role).text = data.role
    }

}
