/*
 * Shows a dialog, built from one inflated layout, that displays the launcher icon and runs a
 * callback when its OK button is tapped. The create factory inflates the view and loads the icon.
 * setOnOkClickListener then wires the button on that view, and show builds and opens a new
 * AlertDialog from the shared builder. The listener can attach only after create has inflated the
 * view, and each show replaces the dialog that the OK button later dismisses.
 */
package com.elrelin.edgelightingalert.notificationalert.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.bumptech.glide.Glide
import com.elrelin.edge.lighting.colors.R

class OverlayPermissionDialog(val context: Context) {
    private val TAG = OverlayPermissionDialog::class.java.simpleName
    private var dialog: AlertDialog? = null
    private var dialogView: View? = null
    private var builder: AlertDialog.Builder = AlertDialog.Builder(context)

    init {
        this.builder = AlertDialog.Builder(context)
    }

    @SuppressLint("SetTextI18n")
    private fun setupView() {
        // The view is inflated and handed to the builder only once, so repeated setup reuses the
        // same view and any listener already attached to it.
        if (dialogView == null) {
            dialogView =
                LayoutInflater.from(builder.context).inflate(R.layout.dialog_overlay_permission, null)
            builder.setView(dialogView)
        }
        // Remove the dialog view from its previous parent, if any
        if (dialogView?.parent != null) {
            (dialogView?.parent as ViewGroup).removeView(dialogView)
        }
        val imgIcon = dialogView?.findViewById<ImageView>(R.id.imgIcon)
        if (imgIcon != null) {
            Glide.with(context).load(R.mipmap.ic_launcher).into(imgIcon)
        }

    }

    /**
     * Returns this for chaining; if the view was never inflated, the safe calls skip the button
     * and no listener is set.
     */
    fun setOnOkClickListener(onOkClickListener: () -> Unit): OverlayPermissionDialog {
        dialogView?.findViewById<Button>(R.id.btnOK)?.setOnClickListener {
            onOkClickListener()
            // Dismisses whichever dialog the most recent show created.
            dialog?.dismiss()
        }
        return this
    }

    fun show() {
        // Each call builds a new dialog from the shared builder and view, so the view leaves the
        // earlier dialog first.
        (dialogView?.parent as? ViewGroup)?.removeView(dialogView)
        this.dialog = builder.create()
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog?.setCancelable(true)
        dialog?.show()
    }

    companion object {
        fun create(context: Context): OverlayPermissionDialog {
            val overlayDialog = OverlayPermissionDialog(context)
            overlayDialog.setupView()
            return overlayDialog
        }
    }


}
