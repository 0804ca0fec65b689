/*
 * Shows a list of cast members: setCasts swaps in a new list and redraws every row, and each row
 * is inflated from the cast item layout and filled by CastDetailViewHolder.
 */
package com.quatefen.tv.ui.epg

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.tv.R
import com.quatefen.tv.core.model.TvProgramContributor

class CastViewAdapter : RecyclerView.Adapter<CastDetailViewHolder>() {
    private var casts: List<TvProgramContributor> = emptyList()

    override fun getItemCount() = casts.size

    fun setCasts(casts: List<TvProgramContributor>) {
        // The given list is kept by reference and no diff is computed, so every visible row
        // rebinds.
        this.casts = casts
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CastDetailViewHolder, position: Int) {
        holder.setData(casts[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CastDetailViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_detail_fragment_cast, parent, false)
        return CastDetailViewHolder(view)
    }
}
