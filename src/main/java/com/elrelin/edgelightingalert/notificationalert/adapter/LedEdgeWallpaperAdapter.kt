/*
 * Lists LED edge wallpapers and filters them by category. setWallpapers stores the full list and
 * the shown list; the Filter rebuilds the shown list from the full one, and publishResults swaps
 * it in and redraws. Each bind picks one of three row kinds by the wallpaper's name: a
 * colour-picker entry, a gallery entry, or a real wallpaper. A real wallpaper shows its
 * background, preferring a downloaded local copy, plus an edge-light preview built from its six
 * colours. A click passes the wallpaper and its bound position to the callback.
 */
package com.elrelin.edgelightingalert.notificationalert.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.models.ColorSet
import com.elrelin.edgelightingalert.notificationalert.datamodel.LedEdgeWallpaper
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import com.elrelin.edgelightingalert.notificationalert.utils.setOnSafeClickListener
import app.ui.binding.ItemWallpaperBinding
import java.io.File

class LedEdgeWallpaperAdapter(private val onItemClick: (LedEdgeWallpaper, Int) -> Unit) :
    RecyclerView.Adapter<LedEdgeWallpaperAdapter.WallpaperViewHolder>(), Filterable {
    /**
     * wallpapers is the full source for filtering; filteredWallpapers is the list the rows bind
     * from and count.
     */
    private var wallpapers: MutableList<LedEdgeWallpaper> = ArrayList()
    private var filteredWallpapers: MutableList<LedEdgeWallpaper> = ArrayList()
    private val wallpaperFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            // A null or empty constraint returns the full list object itself, not a copy, so the
            // shown and full lists become the same list again.
            val filteredList: MutableList<LedEdgeWallpaper> = if ((constraint?.toString() ?: "") == "") {
                wallpapers
            } else {
                // This is a case-sensitive substring test on category; for example, "Neon" matches
                // "Neon Lights" but not "neon".
                wallpapers.filter {
                    (it.category.contains(constraint ?: ""))
                }.toMutableList()
            }
            val result = Filter.FilterResults()
            result.values = filteredList
            return result
        }

        override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
            // If no results arrive, the shown list becomes empty and no rows are drawn.
            filteredWallpapers = results?.values as MutableList<LedEdgeWallpaper>? ?: ArrayList()
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = wallpaperFilter

    class WallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemWallpaperBinding.bind(itemView)
    }

    override fun getItemCount(): Int = filteredWallpapers.size
    /**
     * The ID is just the position, so a wallpaper's ID changes whenever filtering moves it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        val wallpaper = filteredWallpapers[position]
        // Every visibility is set on each bind because a recycled row still carries the state of
        // the wallpaper it showed before.
        holder.binding.imgDownloadImage.visibility = View.GONE
        // For non-premium users the pro badge shows from the fourth row on (position 2 is hidden,
        // position 3 is shown). The position is in the filtered list, so which wallpapers get the
        // badge changes with the filter.
        holder.binding.imgPro.visibility =
            if (!com.azmobile.adsmodule.AdsConfig.isPremium && position >= 3) View.VISIBLE else View.GONE

        holder.binding.elvColorLight.visibility = View.GONE

        holder.binding.shadow.visibility = View.VISIBLE
        holder.binding.tvBackgroundName.visibility = View.VISIBLE
        // The names type_background_color and type_background_gallery mark two special entries
        // that show an icon and a label instead of a wallpaper.
        if (wallpaper.name == "type_background_color") {
            holder.binding.imgBackgroundImage.visibility = View.GONE
            holder.binding.imgColor.visibility = View.VISIBLE
            holder.itemView.context?.let {
                Glide.with(it)
                    .load(R.drawable.color_wheel)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.imgColor)
                holder.binding.tvBackgroundName.text = it.getString(R.string.text_color)
            }
        } else if (wallpaper.name == "type_background_gallery") {
            holder.binding.imgBackgroundImage.visibility = View.GONE
            holder.binding.imgColor.visibility = View.VISIBLE
            holder.itemView.context?.let {
                Glide.with(it)
                    .load(R.drawable.ic_picture_frame)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.binding.imgColor)
                holder.binding.tvBackgroundName.text = it.getString(R.string.gallery_image)
            }
        } else {
            // For a real wallpaper, the defaults set above are reversed: the image, the download
            // badge and the edge preview are shown, and the label and icon are hidden.
            holder.binding.shadow.visibility = View.GONE
            holder.binding.imgDownloadImage.visibility = View.VISIBLE
            holder.binding.elvColorLight.visibility = View.VISIBLE
            holder.binding.imgBackgroundImage.visibility = View.VISIBLE
            holder.binding.imgColor.visibility = View.GONE
            holder.binding.tvBackgroundName.visibility = View.GONE
            holder.itemView.context?.let { context ->
                Glide.with(context)
                    .load(wallpaper.backgroundUrl)
                    .into(holder.binding.imgBackgroundImage)
                // The remote URL is loaded first. If the wallpaper is downloaded, a second load
                // into the same ImageView replaces it with
                // filesDir/wallpaper/<name>/<backgroundName>, but only when that file exists and
                // is not empty.
                if (StorageConfigUtils.getInstance()
                        .hasDownloadedBackground(context, wallpaper)
                ) {
                    holder.binding.imgDownloadImage.visibility = View.GONE
                    File(
                        context.filesDir,
                        "wallpaper/" + wallpaper.name
                    ).also { wallpaperDir ->
                        if (wallpaperDir.exists()) {
                            val backgroundFile = File(wallpaperDir, wallpaper.backgroundName)
                            if (backgroundFile.exists() && backgroundFile.length() > 0) Glide.with(context.applicationContext)
                                .load(backgroundFile)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.binding.imgBackgroundImage)
                        }
                    }
                }
                // The border shape "line" always uses the plain line. Any other value is passed on
                // as an icon shape together with the wallpaper's icon.
                if (wallpaper.borderShape == "line") {
                    holder.binding.elvColorLight.setLineShape()
                } else {
                    // Without an icon the border falls back to the plain line shape
                    wallpaper.icon?.let { icon ->
                        holder.binding.elvColorLight.setIconShape(context, wallpaper.borderShape, icon)
                    } ?: holder.binding.elvColorLight.setLineShape()
                }
            }

            // The colour set, border size and corners are applied only when there are exactly six
            // colours. With any other count, none of them is set during this bind.
            if (wallpaper.colors.size == 6) {
                val mColor = ColorSet(
                    "Theme Color",
                    wallpaper.colors[0],
                    wallpaper.colors[1],
                    wallpaper.colors[2],
                    wallpaper.colors[3],
                    wallpaper.colors[4],
                    wallpaper.colors[5],
                    false
                )
                holder.binding.elvColorLight.applyColorSet(mColor)
                holder.binding.elvColorLight.setBorderSize(20)
                holder.binding.elvColorLight.setCorners(6, 6)
            }
        }

        // The listener captures the position at bind time, so the callback gets the position from
        // the last bind.
        holder.itemView.setOnSafeClickListener {
            onItemClick(wallpaper, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        return WallpaperViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false)
        )
    }

    /**
     * Both fields point at the same passed-in list, so until a filter runs, changes made to data
     * show up in the rows after the next notify.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setWallpapers(data: MutableList<LedEdgeWallpaper>) {
        wallpapers = data
        filteredWallpapers = data
        notifyDataSetChanged()
    }
}
