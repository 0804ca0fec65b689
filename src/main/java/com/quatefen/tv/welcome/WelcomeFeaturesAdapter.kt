/*
 * Backs the welcome carousel with a list of features and binds each one's title and text into an
 * inflated item layout. updateFeatures replaces the whole list and makes the RecyclerView rebind
 * every item.
 */
package com.quatefen.tv.welcome

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.quatefen.mobiletvapi.models.response.Feature
import com.quatefen.tv.databinding.WelcomeFeatureItemBinding

/**
 * The feature pages of the welcome carousel, one title and text each.
 */
class WelcomeFeaturesAdapter : RecyclerView.Adapter<WelcomeFeaturesAdapter.ViewHolder>() {

    private var features: List<Feature> = emptyList()

    fun updateFeatures(features: List<Feature>) {
        this.features = features
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(WelcomeFeatureItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The RecyclerView passes positions within 0 until getItemCount, so the index is in range
        // for the current list.
        holder.binding.tvTitle.text = features[position].title
        holder.binding.tvText.text = features[position].text
    }

    override fun getItemCount(): Int = features.size

    class ViewHolder(val binding: WelcomeFeatureItemBinding) : RecyclerView.ViewHolder(binding.root)
}
