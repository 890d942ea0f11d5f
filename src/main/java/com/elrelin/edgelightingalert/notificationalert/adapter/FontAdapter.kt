/*
 * Lists font names, each drawn in its own typeface, and keeps one font selected through the
 * isSelected flag on each Font. setFonts swaps in a new list and redraws everything. Taps and
 * selectByResId go through selectItem. selectItem clears every set flag, sets the chosen one,
 * redraws the changed rows and then reports the choice through onItemClick.
 */
package com.elrelin.edgelightingalert.notificationalert.adapter

import android.content.res.Resources
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.datamodel.Font
import app.ui.binding.FontItemBinding

class FontAdapter(private val onItemClick: (Font, Int) -> Unit) :
    RecyclerView.Adapter<FontAdapter.FontViewHolder>() {

    /**
     * Empty until setFonts is called, so the list shows no rows before that.
     */
    private var fonts: List<Font> = emptyList()

    class FontViewHolder(val binding: FontItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FontViewHolder {
        val binding = FontItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FontViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FontViewHolder, position: Int) {
        val context = holder.itemView.context
        val item = fonts[position]

        holder.binding.text.text = item.name

        // Selected rows get the purple text and selected background. Other rows are reset to white
        // text and the plain background, so recycled views lose any old highlight.
        if (item.isSelected) {
            holder.binding.text.setTextColor(ContextCompat.getColor(context, R.color.main_purple))
            holder.binding.text.setBackgroundResource(R.drawable.bg_font_item_selected)

            // A Resources.NotFoundException raised while reading or applying the typeface is only
            // printed. The view then keeps whatever typeface it had before, as it also does when
            // typeface is null.
            try {
                item.typeface?.let {
                    holder.binding.text.typeface = it
                }
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        } else {
            holder.binding.text.setTextColor(Color.WHITE)
            holder.binding.text.setBackgroundResource(R.drawable.bg_font_item)

            try {
                item.typeface?.let {
                    holder.binding.text.typeface = it
                }
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }

        // The lambda captures the position of this bind.
        holder.itemView.setOnClickListener {
            selectItem(position)
        }
    }

    override fun getItemCount(): Int {
        return fonts.size
    }

    /**
     * Replaces the list without copying it. Selection flags already set on the new Font objects
     * carry over.
     */
    fun setFonts(fonts: List<Font>) {
        this.fonts = fonts
        notifyDataSetChanged()
    }

    /**
     * Example: font 1 is selected and the user taps 3. Row 1 is cleared and redrawn, row 3 is set
     * and redrawn, then onItemClick(font 3, 3) runs. Tapping the selected row again still fires
     * the callback.
     */
    private fun selectItem(position: Int) {
        if (fonts.isEmpty()) {
            return
        }

        fonts.forEachIndexed { index, font ->
            if (font.isSelected) {
                font.isSelected = false
                notifyItemChanged(index)
            }
        }
        fonts[position].isSelected = true
        notifyItemChanged(position)
        onItemClick(fonts[position], position)
    }

    /**
     * Returns -1 when no font is selected.
     */
    fun getSelectedPosition() = fonts.indexOfFirst { it.isSelected }

    /**
     * Each font whose resId matches goes through selectItem, so with duplicate ids the last match
     * wins and the callback fires for each match. With no match, the selection does not change.
     */
    fun selectByResId(resId: Int) {
        fonts.forEachIndexed { index, font ->
            if (font.resId == resId) {
                selectItem(index)
            }
        }
    }

    /**
     * Clears and sets in one pass. With duplicate names, every match stays selected. With no
     * match, all flags end up cleared and no callback fires.
     */
    private fun selectByName(name: String) {
        fonts.forEachIndexed { index, font ->
            if (font.isSelected) {
                font.isSelected = false
                notifyItemChanged(index)
            }

            if (font.name == name) {
                font.isSelected = true
                notifyItemChanged(index)
                onItemClick(font, index)
            }
        }
    }
}
