/*
 * Shows background categories as named thumbnails. setThumbnails stores the list, then asks
 * Firebase Storage for each download URL under led_edge/background/<thumbnail_folder>/<thumbnail>.
 * Every successful lookup writes image_url into the matching entry and redraws the whole list.
 * onBindViewHolder loads that URL through Glide and sets the name. Taps go to the listener given
 * to setListener.
 */
package com.elrelin.edgelightingalert.notificationalert.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.datamodel.BackgroundThumbnail
import com.google.firebase.storage.FirebaseStorage
import app.ui.binding.ItemBackgroundImageBinding

class BackgroundThumbnailAdapter :
    RecyclerView.Adapter<BackgroundThumbnailAdapter.ThumbnailViewHolder>() {

    /**
     * Replaced as a whole by setThumbnails. The URL callbacks later change the same list object.
     */
    private var thumbnails: MutableList<BackgroundThumbnail> = mutableListOf()
    private var listener: OnBackgroundThumbnailClickListener? = null

    class ThumbnailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: ItemBackgroundImageBinding = ItemBackgroundImageBinding.bind(view)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThumbnailViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_background_image, parent, false)
        return ThumbnailViewHolder(view)
    }

    override fun onBindViewHolder(holder: ThumbnailViewHolder, position: Int) {
        val thumbnail = thumbnails[position]

        // Uses the URL filled in by setThumbnails, if it has arrived yet. DiskCacheStrategy.ALL
        // lets Glide reuse the downloaded image on later binds.
        holder.itemView.context?.let {
            Glide.with(it)
                .load(thumbnail.image_url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.binding.imgBackgroundImage)
        }

        // The download icon is hidden on every row, because this list never shows it.
        holder.binding.imgDownloadImage.visibility = View.GONE
        holder.binding.tvBackgroundName.text = thumbnail.name

        // The lambda captures the position and thumbnail of this bind.
        holder.itemView.setOnClickListener {
            listener?.onBackgroundThumbnailClick(position, thumbnail)
        }
    }

    override fun getItemCount(): Int = thumbnails.size

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Does not notify by itself. The list redraws only after a lookup succeeds, once per success,
     * and failed lookups leave image_url unchanged.
     */
    fun setThumbnails(data: MutableList<BackgroundThumbnail>) {
        this.thumbnails = data

        val storageRef = FirebaseStorage.getInstance().reference

        data.forEach { backgroundThumbnail ->
            storageRef.child("led_edge/background/${backgroundThumbnail.thumbnail_folder}/${backgroundThumbnail.thumbnail}")
                .downloadUrl
                .addOnSuccessListener { uri ->
                    val index = data.indexOf(backgroundThumbnail)
                    // data is the same object as thumbnails, so this write is what the next bind
                    // displays.
                    data[index].image_url = uri
                    notifyDataSetChanged()
                }
                .addOnFailureListener {
                    // Failures are ignored
                }
        }
    }

    fun setListener(listener: OnBackgroundThumbnailClickListener) {
        this.listener = listener
    }
}
