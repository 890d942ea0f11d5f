/*
 * Shows a filterable grid of wallpaper tiles, each bound from a `LedEdgeWallpaper`.
 * `updateWallpapers` stores the full list and the displayed list. `getFilter` narrows the
 * displayed list by category and publishes it back on the adapter. `onBindViewHolder` branches on
 * `item.name`: four fixed names draw built-in tiles (saved image, current system wallpaper,
 * gallery picker, colour picker), and any other name draws a downloadable theme with an edge-light
 * preview. A tap hands the bound item and its position to `onItemClick`.
 */
package com.elrelin.edgelightingalert.notificationalert.adapter

import android.Manifest
import android.app.WallpaperManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

import app.ui.binding.ItemBackgroundImageBinding

import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.models.ColorSet
import com.elrelin.edgelightingalert.lighting.ultis.PreferenceUtils
import com.elrelin.edgelightingalert.notificationalert.datamodel.LedEdgeWallpaper
import com.elrelin.edgelightingalert.notificationalert.utils.FileUtils
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils

import java.io.File

class WallpaperAdapter(
    private val onItemClick: (item: LedEdgeWallpaper, position: Int) -> Unit
) : RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder>(), Filterable {

    /**
     * Binding once at creation means each rebind of a recycled holder reuses the same view
     * references.
     */
    class WallpaperViewHolder(itemView: android.view.View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemBackgroundImageBinding.bind(itemView)
    }

    /**
     * Holds the source list for filtering, while `filteredWallpapers` is what adapter positions
     * index into and `getItemCount` counts.
     */
    private var allWallpapers: List<LedEdgeWallpaper> = mutableListOf()
    private var filteredWallpapers: List<LedEdgeWallpaper> = mutableListOf()


    private val filter: Filter = object : Filter() {
        // Android runs `performFiltering` on a worker thread and `publishResults` on the UI
        // thread, so only `publishResults` touches the displayed list.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val query = constraint?.toString() ?: ""
            // A null or empty constraint keeps the whole list. A query such as "neon" keeps only
            // items whose category contains exactly "neon", and the match is case-sensitive.
            val filteredList = if (query.isEmpty()) {
                allWallpapers
            } else {
                allWallpapers.filter { it.category.contains(constraint.toString()) }
            }
            val filterResults = FilterResults()
            filterResults.values = filteredList
            return filterResults
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            // Null result values show an empty grid rather than keeping the previous items.
            filteredWallpapers = if (results?.values == null) {
                mutableListOf()
            } else {
                results.values as MutableList<LedEdgeWallpaper>
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Replacing both lists drops any active filter, so a caller that wants the filter kept must
     * run it again afterwards.
     */
    fun updateWallpapers(data: List<LedEdgeWallpaper>) {
        allWallpapers = data
        filteredWallpapers = data
        notifyDataSetChanged()
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_background_image, parent, false)
        return WallpaperViewHolder(view)
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        // `position` indexes the filtered list, so it matches `allWallpapers` only while no filter
        // is applied.
        val item = filteredWallpapers[position]
        val binding = holder.binding
        // Holders are recycled, so every tile starts from the same default visibility before its
        // branch overrides what it needs.
        binding.imgDownloadImage.visibility = View.GONE
        binding.elvColorLight.visibility = View.GONE
        binding.shadow.visibility = View.VISIBLE
        binding.tvBackgroundName.visibility = View.VISIBLE
        binding.tvEmpty.visibility = View.GONE

        when (item.name) {
            "type_background_current_image" -> {
                binding.imgBackgroundImage.visibility = View.VISIBLE
                binding.imgColor.visibility = View.GONE
                holder.itemView.context?.let { context ->
                    val filePath = PreferenceUtils.getString("background_link", context)
                    filePath?.let {

                        // A content URI is turned into a path through `FileUtils.getPathFromUri`
                        // before Glide loads it, while any other stored string goes to Glide as
                        // is. With disk caching off, a new image saved under the same path is not
                        // masked by an older cached copy.
                        if (FileUtils.isContentUri(
                                filePath
                            )) {

                            Glide.with(context).load(FileUtils.getPathFromUri(
                                filePath
                            ))
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(binding.imgBackgroundImage)
                        }
                        else{

                            Glide.with(context).load(filePath)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(binding.imgBackgroundImage)
                        }
                    }
                    binding.tvBackgroundName.text = context.getString(R.string.saved_image)

                    // A missing or empty stored path shows the empty-state text with the
                    // "no saved image" message, and no image from the holder's last tile.
                    if (filePath == null || filePath == "") {
                        binding.tvEmpty.text = context.getString(R.string.no_saved_image)
                        binding.tvEmpty.visibility = View.VISIBLE
                        Glide.with(context).clear(binding.imgBackgroundImage)
                    } else {
                        binding.tvEmpty.visibility = View.GONE
                    }
                }
                binding.cardView.setCardBackgroundColor(Color.BLACK)
            }
            "type_background_wallpaper" -> {
                binding.imgBackgroundImage.visibility = View.VISIBLE
                binding.imgColor.visibility = View.GONE
                holder.itemView.context?.let { context ->
                    val currentWallpaper = loadCurrentWallpaper(context)
                    Glide.with(context).load(currentWallpaper.first)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.imgBackgroundImage)
                    binding.tvBackgroundName.text =context.getString(R.string.current_wallpaper_background)
                    if(!currentWallpaper.second){
                        binding.tvEmpty.text =context.getString(R.string.permission_needed)
                        binding.tvEmpty.visibility = View.VISIBLE

                    }else{
                        binding.tvEmpty.visibility = View.GONE
                    }
                }
                binding.cardView.setCardBackgroundColor(Color.BLACK)
            }
            "type_background_gallery" -> {
                // The picker tiles show a fixed icon in `imgColor` on a fixed dark card colour
                // instead of a full-bleed image.
                binding.imgBackgroundImage.visibility = View.GONE
                binding.imgColor.visibility = View.VISIBLE
                holder.itemView.context?.let { context ->
                    Glide.with(context).load(R.drawable.ic_picture_frame)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.imgColor)
                    binding.tvBackgroundName.text = context.getString(R.string.gallery_image)
                }
                binding.cardView.setCardBackgroundColor(Color.parseColor("#FF34304A"))
            }
            "type_background_color" -> {
                binding.imgBackgroundImage.visibility = View.GONE
                binding.imgColor.visibility = View.VISIBLE
                holder.itemView.context?.let { context ->
                    Glide.with(context).load(R.drawable.color_wheel)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.imgColor)
                    binding.tvBackgroundName.text = context.getString(R.string.text_color)
                }
                binding.cardView.setCardBackgroundColor(Color.parseColor("#FF34304A"))
            }
            else -> {

                // Theme tiles drop the shadow and caption and show the download badge and the
                // edge-light preview.
                binding.shadow.visibility = View.GONE
                binding.imgDownloadImage.visibility = View.VISIBLE
                binding.elvColorLight.visibility = View.VISIBLE
                binding.imgBackgroundImage.visibility = View.VISIBLE
                binding.imgColor.visibility = View.GONE
                binding.tvBackgroundName.visibility = View.GONE
                binding.tvEmpty.visibility = View.GONE
                holder.itemView.context?.let { context ->
                    Glide.with(context).load(item.backgroundUrl)
                        .into(binding.imgBackgroundImage)

                    if(StorageConfigUtils.getInstance().hasDownloadedBackground(context,item)){
                        binding.imgDownloadImage.visibility = View.GONE
                        val wallpaperDirectory = File(context.filesDir, "wallpaper/${item.name}")
                        if (wallpaperDirectory.exists()) {
                            val destinationFile = File(wallpaperDirectory, item.backgroundName)
                            if (destinationFile.exists() && destinationFile.length() > 0L) {
                                Glide.with(context.applicationContext).load(destinationFile)
                                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                    .into(binding.imgBackgroundImage)
                            }
                        }
                    }
                    // A border shape of "line" or a null icon gives the line shape, and any other
                    // shape uses `borderShape` with the icon.
                    if(item.borderShape=="line") binding.elvColorLight.setLineShape()
                    else item.icon?.let {
                        binding.elvColorLight.setIconShape(context, item.borderShape, item.icon!!)
                    } ?: binding.elvColorLight.setLineShape()
                }

                // Only exactly six colours build a `ColorSet`.
                if(item.colors.size==6){
                    // The six colours go into the set in list order, from index 0 to index 5.
                    val colorSet =
                        ColorSet(
                            "Theme Color",
                            item.colors[0],
                            item.colors[1],
                            item.colors[2],
                            item.colors[3],
                            item.colors[4],
                            item.colors[5],
                            false
                        )

                    binding.elvColorLight.applyColorSet(colorSet)
                    // The border size of 20 and corners of 6, 6 are applied only together with a
                    // six-colour set.
                    binding.elvColorLight.setBorderSize(20)
                    binding.elvColorLight.setCorners(6, 6)
                }
            }
        }


        // Set click listener
        holder.itemView.setOnClickListener {
            // The position is the one captured at bind time, which is an index into the filtered
            // list.
            onItemClick(item, position)
        }
    }

    override fun getItemCount(): Int = filteredWallpapers.size

    override fun getFilter(): Filter {
        return filter
    }

    /**
     * The id equals the adapter position, so it follows the slot and not the item.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * On API 23 and above, a missing READ_EXTERNAL_STORAGE grant returns black with `false`
     * without calling `WallpaperManager`. Otherwise the system wallpaper drawable is returned with
     * `true`. A SecurityException also yields black with `false`, and so does a null drawable,
     * through the final fallback.
     */
    private fun loadCurrentWallpaper(context: Context): Pair<Drawable, Boolean> {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                val black_wallpaper = ColorDrawable(Color.parseColor("#000000"))
                return Pair(black_wallpaper,false)

            }else{
                try {
                    val wallpaperManager = WallpaperManager.getInstance(context)
                    val wallpaperDrawable = wallpaperManager.drawable
                    if (wallpaperDrawable != null) {
                        return Pair(wallpaperDrawable,true)
                    }
                } catch (e: SecurityException) {
                    val black_wallpaper = ColorDrawable(Color.parseColor("#000000"))
                    return Pair(black_wallpaper,false)
                }
            }
        } else {

            // Below API 23, permissions are granted at install, so no runtime check comes before
            // the read.
            try {
                val wallpaperManager = WallpaperManager.getInstance(context)
                val wallpaperDrawable = wallpaperManager.drawable
                if (wallpaperDrawable != null) {
                    return Pair(wallpaperDrawable,true)
                }
            } catch (e: SecurityException) {
                val black_wallpaper = ColorDrawable(Color.parseColor("#000000"))
                return Pair(black_wallpaper,false)
            }

        }

        val black_wallpaper = ColorDrawable(Color.parseColor("#000000"))
        return Pair(black_wallpaper,false)
    }


}
