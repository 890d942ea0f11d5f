/*
 * Shows IconCategory names in a RecyclerView and keeps the choice in each item's isSelected flag,
 * which sets the label's background and text color. Taps and selectCategory by name both go
 * through the private position-based selectCategory. It clears earlier flags, marks the target,
 * refreshes the changed rows and then calls the listener. getSelectedCategory and
 * getSelectedPosition read the flags back. setCategories swaps the whole list and redraws it.
 */
package com.elrelin.edgelightingalert.lighting.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemIconCategoryBinding
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.models.IconCategory

class IconCategoryAdapter(private val itemClickListener: (IconCategory, Int) -> Unit) :
    RecyclerView.Adapter<IconCategoryAdapter.CategoryViewHolder>() {

    /**
     * Starts empty, so getItemCount is 0 until setCategories is called.
     */
    private var categories: List<IconCategory> = listOf()

    /**
     * This always ends with the given position as the only newly flagged row. The listener fires
     * even when that row was already selected.
     */
    private fun selectCategory(position: Int) {
        if (categories.isEmpty()) return

        categories.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }

        categories[position].isSelected = true
        notifyItemChanged(position)

        itemClickListener.invoke(categories[position], position)

    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Each matching name goes through the position-based select, which clears earlier picks. With
     * duplicate names only the last match stays selected, though the listener fires once per
     * match.
     */
    fun selectCategory(category: String) {
        categories.forEachIndexed { index, item ->
            if (item.name == category) {
                selectCategory(index)
            }
        }
    }

    /**
     * Returns null outside 0..size-1, for example getCategory(-1) when getSelectedPosition finds
     * nothing.
     */
    fun getCategory(position: Int): IconCategory? {
        return if (position in 0 until itemCount) {
            categories[position]
        } else {
            null
        }

    }

    /**
     * Returns the first flagged category in list order, or null when none is flagged.
     */
    fun getSelectedCategory(): IconCategory? {
        categories.forEach { item ->
            if (item.isSelected) {
                return item
            }
        }
        return null
    }

    fun getSelectedPosition(): Int {
        categories.forEachIndexed { index, item ->
            if (item.isSelected) {
                return index
            }
        }
        return -1
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        val category = categories[position]
        holder.itemView.context?.let { context ->
            holder.binding.tvName.text =category.name

            // A selected label gets the selected background and main_purple text; the others get
            // the plain background and white text. Both properties are set on every bind, so a
            // reused holder never keeps stale styling.
            if (category.isSelected) {
                holder.binding.tvName.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_item_category_selected)
                holder.binding.tvName.setTextColor(
                    ContextCompat.getColor(context, R.color.main_purple)
                )
            } else {
                holder.binding.tvName.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_item_category)
                holder.binding.tvName.setTextColor(
                    Color.WHITE
                )
            }
        }
        holder.itemView.setOnClickListener {
            selectCategory(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemIconCategoryBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return CategoryViewHolder(binding)
    }

    /**
     * Stores the given list and redraws every row; the isSelected flags already on the new items
     * decide what shows as selected.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setCategories(data: List<IconCategory>) {
        categories = data
        notifyDataSetChanged()
    }

    class CategoryViewHolder(val binding: ItemIconCategoryBinding) :
        RecyclerView.ViewHolder(binding.root)
}
