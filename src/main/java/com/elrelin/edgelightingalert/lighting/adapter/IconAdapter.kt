/*
 * Shows a list of Icon items in a RecyclerView and keeps the choice in each Icon's own isSelected
 * flag. setIcons replaces the list and redraws everything. A tap, selectIcon by name, or
 * clearSelection changes flags and refreshes only the rows that changed; the first two then report
 * the chosen icon and its index to the listener. Binding reads the flag to pick the background and
 * tint, so each flag must change before its notify call.
 */
package com.elrelin.edgelightingalert.lighting.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemIconBinding
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.models.Icon
import com.elrelin.edgelightingalert.lighting.ultis.IconShapeUtils

/**
 * itemClickListener is called after each selection with the chosen icon and its adapter position;
 * clearSelection never calls it.
 */
class IconAdapter(private val itemClickListener: (Icon, Int) -> Unit) :
    RecyclerView.Adapter<IconAdapter.IconViewHolder>() {

    /**
     * The list is held by reference, so flags written here are visible to any other holder of
     * these Icon objects until setIcons swaps the list.
     */
    private var icons: List<Icon> = listOf()

    /**
     * Every selected flag is cleared and its row refreshed first. A tap on an already-selected
     * icon therefore still ends with it selected and calls the listener again. An empty list
     * returns before any indexing.
     */
    private fun selectIcon(position: Int) {
        if (icons.isEmpty()) return

        icons.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }

        icons[position].isSelected = true
        notifyItemChanged(position)

        itemClickListener.invoke(icons[position], position)

    }

    override fun getItemCount(): Int {
        return icons.size
    }

    /**
     * Every icon whose name equals the string is selected and reported. Duplicate names give
     * several selected rows and several listener calls. No match leaves nothing selected and the
     * listener uncalled.
     */
    fun selectIcon(icon: String) {
        icons.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }
        icons.forEachIndexed { index, item ->
            if (item.name == icon) {
                icons[index].isSelected = true
                notifyItemChanged(index)
                itemClickListener.invoke(icons[index], index)
            }
        }
    }

    /**
     * The range check turns out-of-range lookups into null. For example, with 5 icons, getIcon(5)
     * returns null, and so does getIcon(getSelectedIndex()) when nothing is selected (-1).
     */
    fun getIcon(position: Int): Icon? {
        return if (position in 0 until itemCount) {
            icons[position]
        } else {
            null
        }

    }

    /**
     * Returns the first flagged index in list order, or -1 when nothing is flagged or the list is
     * empty.
     */
    fun getSelectedIndex(): Int {
        icons.forEachIndexed { index, item ->
            if (item.isSelected) {
                return index
            }
        }
        return -1
    }


    override fun onBindViewHolder(holder: IconViewHolder, position: Int) {
        val icon = icons[position]
        holder.itemView.context?.let { context ->
            if (icon.name == "line") {
                holder.binding.imgIcon.setImageResource(R.drawable.ic_line)
            } else {
                holder.binding.imgIcon.setImageDrawable(IconShapeUtils.createIconDrawable(context, icon))
            }

            // SRC_IN recolors only the drawable's opaque pixels, so the shape keeps its outline
            // and turns purple when selected and white otherwise. Both branches set background and
            // tint, so a reused holder is fully reset.
            if (icon.isSelected) {
                holder.binding.lnBackground.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_item_icon_selected)
                holder.binding.imgIcon.setColorFilter(
                    ContextCompat.getColor(context, R.color.main_purple),
                    PorterDuff.Mode.SRC_IN
                )
            } else {
                holder.binding.lnBackground.background =
                    ContextCompat.getDrawable(context, R.drawable.bg_item_icon)
                holder.binding.imgIcon.setColorFilter(
                    Color.WHITE,
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
        // The click listener is attached again on every bind and captures the position bound here.
        holder.itemView.setOnClickListener {
            selectIcon(position)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): IconViewHolder {
        val binding =
            ItemIconBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return IconViewHolder(binding)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setIcons(data: List<Icon>) {
        icons = data
        notifyDataSetChanged()
    }

    fun clearSelection() {
        icons.forEachIndexed { index, item ->
            if (item.isSelected) {
                item.isSelected = false
                notifyItemChanged(index)
            }
        }
    }

    class IconViewHolder(val binding: ItemIconBinding) :
        RecyclerView.ViewHolder(binding.root)
}
