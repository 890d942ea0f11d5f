/*
 * Shows stored background thumbnails in a two-column grid and opens a detail screen for the one
 * tapped. onCreate builds the adapter, fills it once from the storage config, then sets the click
 * listener. Leaving by the back button or the toolbar's home button goes through an interstitial
 * ad before finish.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.azmobile.adsmodule.AdManager
import com.elrelin.edgelightingalert.notificationalert.adapter.BackgroundThumbnailAdapter
import com.elrelin.edgelightingalert.notificationalert.adapter.OnBackgroundThumbnailClickListener
import com.elrelin.edgelightingalert.notificationalert.datamodel.BackgroundThumbnail
import com.elrelin.edgelightingalert.notificationalert.utils.StorageConfigUtils
import app.ui.binding.ActivityBackgroundImageBinding

class BackgroundImageActivity : AppCompatActivity() {
    private lateinit var mAdapter: BackgroundThumbnailAdapter

    private val binding by lazy { ActivityBackgroundImageBinding.inflate(layoutInflater)}

    companion object {
        const val EXTRA_THUMBNAIL = "thumbnail"
        const val REQUEST_CODE_DETAIL = 1
        const val EXTRA_IMAGE_URL_CLOUD = "image_url_cloud"
    }

    /**
     * Copies the stored list into a new list so the caller always gets a non-null result; a null
     * or empty store gives an empty grid rather than an error.
     */
    private fun loadThumbnails(): List<BackgroundThumbnail> {
        val backgroundThumbnails: MutableList<BackgroundThumbnail> = java.util.ArrayList()
        val storeThumbnails =
            StorageConfigUtils.getInstance().readBackgroundThumbnails(this)
        if (storeThumbnails != null && storeThumbnails.isNotEmpty()) {
            backgroundThumbnails.addAll(storeThumbnails)
        }
        return backgroundThumbnails
    }

    /**
     * finish runs inside the ad callback, so the screen stays open until the ad call hands control
     * back.
     */
    override fun onBackPressed() {
        AdManager.getInstance()
            .showInterstitialAd(this) { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        mAdapter = BackgroundThumbnailAdapter()
        // This has to come before the adapter is attached below, since RecyclerView refuses to
        // change stable ids once an observer is registered.
        mAdapter.setHasStableIds(true)
        setSupportActionBar(binding.toolbar)
        val recyclerView: RecyclerView = binding.recycleBackgroundList
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.adapter = mAdapter
        mAdapter.setThumbnails(loadThumbnails().toMutableList())
        mAdapter.setListener(object : OnBackgroundThumbnailClickListener {
            override fun onBackgroundThumbnailClick(
                position: Int,
                thumbnail: BackgroundThumbnail
            ) {
                val intent = Intent(
                    this@BackgroundImageActivity,
                    BackgroundDetailActivity::class.java
                )
                // The tapped thumbnail travels to the detail screen under EXTRA_THUMBNAIL, and the
                // request code lets a result from that screen be matched to this launch.
                intent.putExtra(EXTRA_THUMBNAIL, thumbnail)
                startActivityForResult(intent, REQUEST_CODE_DETAIL)
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow takes the same ad-then-finish path as the system back button.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
