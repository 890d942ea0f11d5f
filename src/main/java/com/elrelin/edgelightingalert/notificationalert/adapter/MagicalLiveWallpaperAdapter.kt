/*
 * Lists live video wallpapers with thumbnails, a category filter and a download marker.
 * setWallpapers stores the list and then asks Firebase Storage for each thumbnail URL. Each URL
 * that arrives is written into its item, and refreshItem rebinds the matching rows. A wallpaper
 * counts as downloaded when a file named after its video exists in filesDir/background/<folder>.
 * In that case its download badge is hidden and a local image is preferred over the remote
 * thumbnail.
 */
package com.elrelin.edgelightingalert.notificationalert.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.datamodel.MagicalWallpaper
import com.google.firebase.storage.FirebaseStorage
import app.ui.binding.ItemWallpaperBinding
import java.io.File

class MagicalLiveWallpaperAdapter(private val onItemClick: (MagicalWallpaper, Int) -> Unit) :
    RecyclerView.Adapter<MagicalLiveWallpaperAdapter.WallpaperViewHolder>(), Filterable {
    private var wallpapers: MutableList<MagicalWallpaper> = ArrayList()
    private var filteredWallpapers: MutableList<MagicalWallpaper> = ArrayList()

    private val wallpaperFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): Filter.FilterResults {
            // An empty or null constraint restores the full list object. Otherwise it keeps the
            // items whose category contains the constraint, case-sensitively.
            val filteredList: MutableList<MagicalWallpaper> = if ((constraint?.toString() ?: "") == "") {
                wallpapers
            } else {
                wallpapers.filter {
                    (it.category.contains(constraint ?: ""))
                }.toMutableList()
            }
            val result = Filter.FilterResults()
            result.values = filteredList
            return result
        }

        override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults?) {
            filteredWallpapers = results?.values as MutableList<MagicalWallpaper>? ?: ArrayList()
            notifyDataSetChanged()
        }
    }

    override fun getFilter(): Filter = wallpaperFilter

    private fun handleItemClick(item: MagicalWallpaper, position: Int) {
        onItemClick(item, position)
    }

    class WallpaperViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemWallpaperBinding.bind(itemView)
    }

    override fun getItemCount(): Int = filteredWallpapers.size

    /**
     * Returns false when the folder is missing, cannot be listed or is empty. Otherwise it returns
     * true on the first entry whose name equals video_name exactly.
     */
    private fun isVideoDownloaded(context: Context, wallpaper: MagicalWallpaper): Boolean {
        val backgroundFolder = File(context.filesDir, "background/" + wallpaper.folder)
        if (backgroundFolder.exists()) {
            val listFolder = backgroundFolder.list()
            if (listFolder != null && listFolder.isNotEmpty()) {
                listFolder.forEach {
                    if (it == wallpaper.video_name) return true
                }
            }
        }
        return false
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshItem(item: MagicalWallpaper) {
        // Rows are matched by image_name, so every shown row with that name is rebound, and rows
        // hidden by the current filter are skipped.
        filteredWallpapers.forEachIndexed { index, it ->
            if (item.image_name == it.image_name) {
                notifyItemChanged(index)
            }
        }
    }

    override fun onBindViewHolder(holder: WallpaperViewHolder, position: Int) {
        val wallpaper = filteredWallpapers[position]
        // The download badge is visible by default and is hidden only once the video file is
        // found.
        holder.binding.imgDownloadImage.visibility = View.VISIBLE
        // For non-premium users the pro badge appears from position 3 of the filtered list onward.
        holder.binding.imgPro.visibility =
            if (!com.azmobile.adsmodule.AdsConfig.isPremium && position >= 3) View.VISIBLE else View.GONE

        holder.binding.elvColorLight.visibility = View.GONE
        holder.binding.imgBackgroundImage.visibility = View.VISIBLE
        holder.itemView.context?.let { context ->
            Glide.with(context)
                .load(wallpaper.image_url)
                .into(holder.binding.imgBackgroundImage)
            if (isVideoDownloaded(context, wallpaper)) {
                holder.binding.imgDownloadImage.visibility = View.GONE
                File(
                    context.filesDir,
                    "background/" + wallpaper.folder
                ).also { backgroundDir ->
                    if (backgroundDir.exists()) {
                        val imageFile = File(backgroundDir, wallpaper.image_name)
                        // The local image replaces the remote thumbnail only when the video is
                        // downloaded and the image file also exists.
                        if (imageFile.exists()) Glide.with(context)
                            .load(imageFile)
                            .diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.binding.imgBackgroundImage)
                    }
                }
            }
        }
        // The position captured here is the one from this bind.
        holder.itemView.setOnClickListener {
            handleItemClick(wallpaper, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WallpaperViewHolder {
        return WallpaperViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_wallpaper, parent, false)
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setWallpapers(data: MutableList<MagicalWallpaper>) {
        wallpapers = data
        filteredWallpapers = data
        // Thumbnail URLs arrive asynchronously from Firebase Storage at
        // led_edge/background/<folder>/video_thumbnail/<image_name>. Until then a row binds with
        // whatever image_url it already holds; on arrival its row in the shown (maybe filtered)
        // list is refreshed.
        val storage = FirebaseStorage.getInstance()
        val storageRef = storage.reference
        data.forEach { wp ->
            storageRef.child("led_edge/background/${wp.folder}/video_thumbnail/" + wp.image_name)
                .downloadUrl.addOnSuccessListener { uri ->
                    data[data.indexOf(wp)].image_url = uri
                    refreshItem(wp)

                }.addOnFailureListener {
                    // A missing thumbnail is ignored
                }
        }
    }

    /**
     * The ID equals the position, so it changes whenever filtering reorders the rows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
