/*
 * Shows the background items of one folder as images and marks which items already have their
 * video stored on the device. setData keeps the list and folder name, then asks Firebase Storage
 * for each item's thumbnail download URL. Each successful lookup writes the URL into the item and
 * redraws the whole list. onBindViewHolder shows that URL, or the local image file when
 * isDownloaded finds the item's video in filesDir/background/<folder>. Taps go to the listener
 * given to setListener.
 */
package com.elrelin.edgelightingalert.notificationalert.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.datamodel.BackgroundDetailItem
import com.google.firebase.storage.FirebaseStorage
import app.ui.binding.ItemBackgroundImageBinding
import java.io.File

class BackgroundDetailAdapter(val context: Context) :
    RecyclerView.Adapter<BackgroundDetailAdapter.BackgroundViewHolder>() {

    /**
     * Replaced as a whole by setData. The URL callbacks then change the same list object, so their
     * updates show up here.
     */
    private var items: MutableList<BackgroundDetailItem> = mutableListOf()
    private var listener: OnBackgroundDetailClickListener? = null
    /**
     * Names both the local directory under filesDir/background and the remote storage subfolder.
     * It stays empty until setData is called.
     */
    private var folder: String = ""

    class BackgroundViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemBackgroundImageBinding = ItemBackgroundImageBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BackgroundViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_background_image, parent, false)
        return BackgroundViewHolder(view)
    }

    override fun onBindViewHolder(holder: BackgroundViewHolder, position: Int) {
        val item = items[position]

        // Loads whatever image_url holds at this moment. When a URL lookup succeeds, the list is
        // redrawn and this line runs again with the new value.
        holder.itemView.context?.let {
            Glide.with(it)
                .load(item.image_url)
                .into(holder.binding.imgBackgroundImage)
        }

        // Reset on every bind because holders are recycled. Without it, a row that once showed a
        // downloaded item would keep its icon hidden.
        holder.binding.imgDownloadImage.visibility = View.VISIBLE

        // The check matches video_name, but the local image is looked up by image_name. If that
        // file is missing, the remote image from above stays. For example, with folder "neon" both
        // checks use filesDir/background/neon.
        if (isDownloaded(folder, item)) {
            holder.binding.imgDownloadImage.visibility = View.GONE

            val storeDir = File(context.filesDir, "background/$folder")
            if (storeDir.exists()) {
                val file = File(storeDir, item.image_name)
                if (file.exists()) {
                    holder.itemView.context?.let {
                        // This second request into the same ImageView replaces the remote load
                        // started above.
                        Glide.with(it)
                            .load(file)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.binding.imgBackgroundImage)
                    }
                }
            }
        }

        // Hidden on every bind, whatever the item's state.
        holder.binding.shadow.visibility = View.GONE

        // The lambda captures the position and item of this bind.
        holder.itemView.setOnClickListener {
            listener?.onBackgroundDetailClick(position, item)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Does not call notify itself. Rows redraw only when a URL lookup succeeds, so if every lookup
     * fails, this method never refreshes the list.
     */
    fun setData(data: MutableList<BackgroundDetailItem>, folder: String) {
        this.items = data
        this.folder = folder

        val storageRef = FirebaseStorage.getInstance().reference

        data.forEach { item ->
            storageRef.child("led_edge/background/${folder}/video_thumbnail/${item.image_name}")
                .downloadUrl
                .addOnSuccessListener { uri ->
                    val index = data.indexOf(item)
                    // indexOf finds the item by equality in the list passed in. Because items is
                    // that same object, the new URL is what onBindViewHolder reads after
                    // notifyDataSetChanged.
                    data[index].image_url = uri
                    notifyDataSetChanged()
                }
                .addOnFailureListener {
                    // Failures are ignored
                }
        }
    }

    fun setListener(listener: OnBackgroundDetailClickListener) {
        this.listener = listener
    }

    // True when the item's video file is stored in the folder's local directory
    private fun isDownloaded(folder: String, item: BackgroundDetailItem): Boolean {
        // Compares each directory entry name for exact equality. The result is false when the
        // directory does not exist, when list() returns null or when the directory is empty.
        val storeDir = File(context.filesDir, "background/$folder")
        if (storeDir.exists()) {
            val files = storeDir.list()
            if (!files.isNullOrEmpty()) {
                for (i in files.indices) {
                    if (files[i] == item.video_name) {
                        return true
                    }
                }
            }
        }
        return false
    }
}
