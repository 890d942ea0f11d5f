/*
 * Lists every launchable app other than this one, with a tick for each app already saved, so the
 * user can pick which apps trigger the lighting. onCreate builds the apps list once, in name
 * order, and hands it to AppListAdapter. The search box narrows the shown rows only through the
 * adapter's filter. Each tap flips one entry, then saves every ticked entry of the full list, then
 * sends the reload broadcast, then refreshes the count text.
 */
package com.elrelin.edgelightingalert.notificationalert.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui.binding.ManageAppBinding
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.adapter.AppListAdapter
import com.elrelin.edgelightingalert.notificationalert.datamodel.ApplicationInfo
import com.elrelin.edgelightingalert.notificationalert.datamodel.ApplicationInfoToShow
import com.elrelin.edgelightingalert.notificationalert.utils.AppSettings

/**
 * The apps whose notifications light the edges: every launchable app, ticked when it is in
 * AppSettings' app list. A tap ticks or unticks it, saves the list at once and tells
 * NotificationService to reload it (update_app_list).
 */
class ManageAppActivity : AppCompatActivity() {
    private val binding by lazy { ManageAppBinding.inflate(layoutInflater) }
    private val apps = ArrayList<ApplicationInfoToShow>()
    private lateinit var adapter: AppListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The saved package names go into a set, so marking each installed app is a plain
        // membership test.
        val chosen = AppSettings.getInstance(this).appList.map { it.packageName }.toSet()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // The query returns one result per launcher activity. distinctBy keeps the first result
        // for a package, so an app with two launcher icons appears once.
        packageManager.queryIntentActivities(launcher, 0)
            .map { it.activityInfo.applicationInfo }
            .distinctBy { it.packageName }
            .filter { it.packageName != packageName }
            .mapTo(apps) {
                ApplicationInfoToShow(
                    it.packageName,
                    it.loadLabel(packageManager).toString(),
                    it.loadIcon(packageManager),
                    it.packageName in chosen
                )
            }
        // Sorting on the lowercased label puts "alarm" and "Alarm" side by side instead of sorting
        // capitals first.
        apps.sortBy { it.name.lowercase() }

        adapter = AppListAdapter(this, R.layout.row_app_layout, apps)
        binding.manageAppListView.adapter = adapter
        // The position counts the rows left after a search, so the entry comes from the adapter
        // and not from apps[position].
        binding.manageAppListView.setOnItemClickListener { _, _, position, _ ->
            adapter.getItem(position)?.let { toggle(it) }
        }
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?) = false

            override fun onQueryTextChange(newText: String?): Boolean {
                adapter.filter.filter(newText)
                return true
            }
        })
        binding.lnBack.setOnClickListener { finish() }
        showCount()
    }

    private fun toggle(app: ApplicationInfoToShow) {
        app.isSelected = !app.isSelected
        adapter.notifyDataSetChanged()
        // The saved list is rebuilt from every entry in apps, not only the rows a search leaves
        // visible. Ticks on hidden apps are therefore kept.
        AppSettings.getInstance(this).appList =
            apps.filter { it.isSelected }.map { ApplicationInfo(it.packageName) }
        // The broadcast goes out after the save, so a receiver that reloads the list reads the new
        // one.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("update_app_list"))
        showCount()
    }

    private fun showCount() {
        binding.tvCount.text = getString(R.string.apps_selected, apps.count { it.isSelected })
    }
}
