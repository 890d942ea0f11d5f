/*
 * Shows a dialog with the app's launcher icon and an OK button. The companion create() runs
 * bindContent(), which inflates the layout once and hands it to the shared AlertDialog.Builder.
 * setOkClickListener() is chained after create() and before show(). show() builds a new
 * AlertDialog from the builder on each call and keeps it in dialog so the OK handler can close it.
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

class FullScreenIntentAccessDialog(private val context: Context) {
    private val tag: String = FullScreenIntentAccessDialog::class.java.simpleName

    private var builder: AlertDialog.Builder = AlertDialog.Builder(context)
    private var contentView: View? = null
    private var dialog: AlertDialog? = null

    init {
        builder = AlertDialog.Builder(context)
    }

    fun getContext(): Context {
        return context
    }

    @SuppressLint("SetTextI18n")
    private fun bindContent() {

        if (contentView == null) {
            contentView = LayoutInflater.from(builder.context).inflate(R.layout.dialog_full_screen_intent_permission, null)
            builder.setView(contentView)
        }

        if (contentView?.parent != null) {
            (contentView?.parent as ViewGroup).removeView(contentView)
        }

        // Glide loads the launcher mipmap into the icon view; if the layout has no imgIcon, this
        // step is skipped.
        contentView?.findViewById<ImageView>(R.id.imgIcon)?.let {
            Glide.with(context)
                .load(R.mipmap.ic_launcher)
                .into(it)
        }
    }

    /**
     * Works only after bindContent() has set contentView; before that the null-checked calls find
     * no button and the callback is never attached.
     */
    fun setOkClickListener(onOkClickListener: () -> Unit): FullScreenIntentAccessDialog {
        contentView?.findViewById<Button>(R.id.btnOK)?.setOnClickListener {
            // The callback runs before the dialog is dismissed, and returning this lets the call
            // chain straight into show().
            onOkClickListener.invoke()
            dialog?.dismiss()
        }
        return this
    }

    fun show() {
        dialog = builder.create().apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            window?.setBackgroundDrawableResource(android.R.color.transparent)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            setCancelable(true)
            show()
        }
    }

    companion object {

        fun create(context: Context): FullScreenIntentAccessDialog {
            return FullScreenIntentAccessDialog(context).apply {
                bindContent()
            }
        }

    }
}
