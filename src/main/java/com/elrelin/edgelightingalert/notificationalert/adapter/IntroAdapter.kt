/*
 * Shows a list of intro pages, one IntroItem per row, each with its title, its description and a
 * screen image that Glide loads.
 */
package com.elrelin.edgelightingalert.notificationalert.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrelin.edgelightingalert.notificationalert.datamodel.IntroItem
import app.ui.binding.IntroLayoutBinding

class IntroAdapter(mListIntro: List<IntroItem>) : RecyclerView.Adapter<IntroAdapter.IntroViewHolder>() {
    /**
     * Assigning a new list here does not notify the adapter, so the caller must trigger a refresh
     * itself.
     */
    var items = mListIntro

    inner class IntroViewHolder(val binding: IntroLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: IntroViewHolder, position: Int) {
        holder.binding.tvTitle.text = items[position].title
        holder.binding.tvDescription.text = items[position].description
        Glide.with(holder.itemView.context).load(items[position].screenImg).into(holder.binding.introImg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IntroViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return IntroViewHolder(IntroLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
