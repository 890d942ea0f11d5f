/*
 * Adapter over a fixed list of colour sets; the list position serves as both index and item id.
 * getView inflates a cell or re-binds a recycled one, then rebuilds its background from the set on
 * every call.
 */
package com.elrelin.edgelightingalert.lighting.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.ui.binding.GridItemBinding
import com.elrelin.edgelightingalert.lighting.models.ColorSet

/**
 * The colour-set grid: each cell shows the set's six colours left to right and its name, with a
 * white frame when the set is selected.
 */
class ColorSetAdapter(private val colorSets: List<ColorSet>) : BaseAdapter() {

    override fun getCount(): Int = colorSets.size

    override fun getItem(position: Int): ColorSet = colorSets[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val binding = if (convertView == null) {
            GridItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            // A recycled cell is re-bound rather than re-inflated, which looks its child views up
            // again.
            GridItemBinding.bind(convertView)
        }
        val colorSet = colorSets[position]
        // A new drawable is made each time, so a recycled cell that was framed before loses its
        // frame when its new set is not selected.
        binding.constraintColor.background =
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colorSet.toArray()).apply {
                if (colorSet.isSelected) {
                    // 3 dp in pixels, truncated; for example, density 2.75 gives 8.25, so an 8 px
                    // stroke.
                    setStroke((3 * parent.resources.displayMetrics.density).toInt(), Color.WHITE)
                }
            }
        binding.txtColorSetName.text = colorSet.name
        return binding.root
    }
}
