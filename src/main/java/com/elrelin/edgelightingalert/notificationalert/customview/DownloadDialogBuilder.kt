/*
 * Wraps an AlertDialog that shows a download's icon, progress and status from the dialog_download
 * layout. create inflates the layout once and hands it to the builder. Callers then load the icon,
 * call show, update the dialog through setProgress and the three show… state methods, and register
 * setOnCloseListener. The view is kept so repeated show calls reuse it: each call detaches the
 * view from its old parent and creates a new dialog. The showing flag reflects only calls to show
 * and dismiss made through this class.
 */
package com.elrelin.edgelightingalert.notificationalert.customview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.bumptech.glide.Glide
import com.elrelin.edge.lighting.colors.R

/**
 * Constructed directly, view stays null and every view-based setter silently does nothing until
 * show inflates the layout; create inflates it up front.
 */
class DownloadDialogBuilder(context: Context) {
    private var view: View? = null
    private var builder: AlertDialog.Builder? = AlertDialog.Builder(context)
    private var dialog: AlertDialog? = null
    private var showing = false
    private var cancelable = false

    fun getBuilder(): AlertDialog.Builder? {
        return builder
    }

    /**
     * Inflates only when a builder exists and no view has been made yet. It then detaches the view
     * from any parent, since adding a view that still has a parent throws IllegalStateException.
     */
    private fun inflateView() {
        val builder = builder
        if (builder != null && view == null) {
            view = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_download, null)
            builder.setView(view)
        }
        if (view != null) {
            val toRemove = view!!.parent
            if (toRemove != null) {
                (toRemove as ViewGroup).removeView(view)
            }
        }
    }

    /**
     * Before show there is no dialog, so this does nothing and showing stays false.
     */
    fun dismiss() {
        if (dialog != null) {
            dialog!!.dismiss()
            showing = false
        }
    }

    fun getDialog(): AlertDialog? {
        return dialog
    }

    fun getView(): View? {
        return view
    }

    val isCancelable: Boolean
        get() = cancelable

    val isShowing: Boolean
        get() = showing

    fun setBuilder(builder: AlertDialog.Builder?) {
        this.builder = builder
    }

    /**
     * Unlike setCancelable, this also passes the value to the builder, but only dialogs created
     * later see it. show then forces the new dialog to non-cancelable anyway, and a dialog already
     * showing is not changed.
     */
    fun withCancelable(cancelable: Boolean): DownloadDialogBuilder {
        this.cancelable = cancelable
        if (builder != null) {
            builder!!.setCancelable(cancelable)
        }
        return this
    }

    /**
     * Only records the flag; the builder and the dialog are left unchanged.
     */
    fun setCancelable(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    /**
     * Listeners bind to the current view, so nothing is registered while view is null. Both
     * buttons dismiss first and then call onClose.
     */
    fun setOnCloseListener(onClose: () -> Unit) {
        view?.findViewById<ImageView>(R.id.btnOk)?.setOnClickListener {
            run {
                dismiss()
                onClose()
            }
        }
        view?.findViewById<TextView>(R.id.tvNext)?.setOnClickListener {
            run {
                dismiss()
                onClose() // Lắng nghe sự tương tác của người dùng sau khi tải thành công
            }
        }
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    fun setProgress(progress: Int) {
        // ProgressBar clamps the value to its own range between zero and its max.
        view?.findViewById<ProgressBar>(R.id.progressBar)?.progress = progress
    }

    fun setView(view: View?) {
        this.view = view
    }

    fun showDownloading() {
        view?.findViewById<ProgressBar>(R.id.progressBar)?.progress = 0
        view?.findViewById<TextView>(R.id.tvStatus)?.setText(R.string.downloading)
        view?.findViewById<ImageView>(R.id.btnOk)?.isClickable = true
    }

    /**
     * On success the OK icon is hidden and stops taking clicks, and tvNext becomes the visible way
     * to close.
     */
    fun showDownloadSuccess() {
        withCancelable(true) // người dùng có thể closed khi hiển thị tải xuống thành công
        view?.findViewById<TextView>(R.id.tvStatus)?.setText(R.string.download_successfully)
        view?.findViewById<ImageView>(R.id.btnOk)?.run {
            isClickable = false
            visibility = View.INVISIBLE
        }
        view?.findViewById<TextView>(R.id.tvNext)?.run {
            isClickable = true
            visibility = View.VISIBLE
        }
    }

    /**
     * Failure re-enables the OK icon but leaves tvNext's visibility as it was.
     */
    fun showDownloadFailed() {
        withCancelable(true) // người dùng có thể closed khi hiển thị tải xuống không thành công
        view?.findViewById<TextView>(R.id.tvStatus)?.setText(R.string.download_failed)
        view?.findViewById<ImageView>(R.id.btnOk)?.isClickable = true
    }

    /**
     * Glide is bound to the application context, so the load does not follow an activity's
     * lifecycle. Nothing is loaded while view is null.
     */
    fun loadIcon(context: Context, url: String): DownloadDialogBuilder {
        view?.findViewById<ImageView>(R.id.imgIcon)?.let {
            Glide.with(context.applicationContext)
                .load(url)
                .into(it)
        }
        return this
    }

    fun show() {
        try {
            if (view != null) {
                val toRemove = view!!.parent
                if (toRemove != null) {
                    (toRemove as ViewGroup).removeView(view)
                }
            }
            inflateView()
        } catch (e: NullPointerException) {
            inflateView()
        }
        // Each show builds a fresh AlertDialog from the same builder, replacing the reference to
        // any earlier dialog.
        dialog = builder?.create()
        // Window features have to be requested before the dialog is shown, because the decor is
        // built at that point.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.getWindow()?.setLayout(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
        dialog?.getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
        // Forced off, so back presses and outside taps never close it; only dismiss or the buttons
        // do.
        dialog?.setCancelable(false)

        dialog?.show()
        showing = true
    }

    companion object {
        /**
         * Inflating here makes the view available at once, so the setters work before show.
         */
        fun create(context: Context): DownloadDialogBuilder {
            val downloader = DownloadDialogBuilder(context)
            downloader.inflateView()
            return downloader
        }
    }
}
