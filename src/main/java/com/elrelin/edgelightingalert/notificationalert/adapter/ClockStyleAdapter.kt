/*
 * Lists clock styles as images loaded from resource ids and keeps one style selected. The
 * selection lives in the isSelected flag of each ClockStyle in the fixed list given to the
 * constructor. Taps and selectStyle both go through selectItem. selectItem clears every set flag,
 * sets the chosen one, redraws only the changed rows and then reports the choice through
 * onItemClick.
 */
package com.elrelin.edgelightingalert.notificationalert.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.datamodel.ClockStyle
import app.ui.binding.ItemClockBinding

class ClockStyleAdapter(
    private val styles: List<ClockStyle>,
    private val onItemClick: (ClockStyle, Int) -> Unit
) : RecyclerView.Adapter<ClockStyleAdapter.ClockViewHolder>() {

    class ClockViewHolder(val binding: ItemClockBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClockViewHolder {
        val binding = ItemClockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ClockViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ClockViewHolder, position: Int) {
        val style = styles[position]

        // The background is chosen from the flag on every bind, so recycled views never keep an
        // old highlight.
        if (style.isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_clock_selected)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.bg_item_clock)
        }

        holder.itemView.context?.let {
            Glide.with(it)
                .load(style.resId)
                .into(holder.binding.clockView)
        }

        holder.itemView.setOnClickListener {
            selectItem(position)
        }
    }

    override fun getItemCount() = styles.size

    /**
     * Example: style 2 is selected and the user taps 5. Row 2 is cleared and redrawn, row 5 is set
     * and redrawn, then onItemClick(style 5, 5) runs. Tapping the row that is already selected
     * clears and sets it again, and still fires the callback.
     */
    private fun selectItem(position: Int) {
        if (styles.isEmpty()) {
            return
        }

        styles.forEachIndexed { index, style ->
            if (style.isSelected) {
                style.isSelected = false
                notifyItemChanged(index)
            }
        }

        styles[position].isSelected = true
        notifyItemChanged(position)
        onItemClick(styles[position], position)
    }

    /**
     * Returns -1 when no flag is set.
     */
    fun getSelectedPosition(): Int = styles.indexOfFirst { it.isSelected }

    /**
     * Every match calls selectItem, so with duplicate style strings the last match ends up
     * selected and the callback fires once per match. With no match, the selection does not
     * change.
     */
    fun selectStyle(style: String) {
        styles.forEachIndexed { index, clockStyle ->
            if (clockStyle.style == style) {
                selectItem(index)
            }
        }
    }

    /**
     * Clears and sets in a single pass, with no empty-list guard. With duplicate names, every
     * match stays selected. With no match, all flags end up cleared and no callback fires.
     */
    private fun selectStyleByName(style: String) {
        styles.forEachIndexed { index, clockStyle ->
            if (clockStyle.isSelected) {
                clockStyle.isSelected = false
                notifyItemChanged(index)
            }

            if (clockStyle.style == style) {
                clockStyle.isSelected = true
                notifyItemChanged(index)
                onItemClick(clockStyle, index)
            }
        }
    }
}
