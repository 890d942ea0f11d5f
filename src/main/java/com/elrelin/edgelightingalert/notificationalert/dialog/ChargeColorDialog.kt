/*
 * Shows a dialog that previews the gradient used for five battery level ranges. create() runs
 * bindContent(), which inflates the layout once, gives it to the shared builder, wires the OK
 * button and paints each card from ColorSetMapper. Each show() call builds and shows a fresh
 * AlertDialog from that builder and keeps it in dialog, which the OK button dismisses.
 */
package com.elrelin.edgelightingalert.notificationalert.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.lighting.models.ColorSet
import com.elrelin.edgelightingalert.lighting.ultis.ColorSetMapper.getColorSetForBatteryLevel

class ChargeColorDialog(private val context: Context) {

    private val tag: String = ChargeColorDialog::class.java.simpleName
    private var builder: AlertDialog.Builder = AlertDialog.Builder(context)
    /**
     * Inflated once by bindContent() and reused by every dialog that show() builds; stays null
     * until create() has run.
     */
    private var contentView: View? = null
    /**
     * The OK listener reads this at click time, so it dismisses the dialog from the latest show()
     * call.
     */
    private var dialog: AlertDialog? = null

    init {
        builder = AlertDialog.Builder(context)
    }

    fun getContext(): Context {
        return context
    }

    /**
     * Colors run left to right in the order set.toArray() gives them; a zero radius leaves the
     * drawable's corners square.
     */
    private fun createGradient(set: ColorSet): GradientDrawable {
        return GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, set.toArray()).apply {
            cornerRadius = 0f
        }
    }

    @SuppressLint("SetTextI18n")
    private fun bindContent() {

        if (contentView == null) {
            contentView =
                LayoutInflater.from(builder.context).inflate(R.layout.dialog_charge_color, null)
            builder.setView(contentView)
        }

        // A view can have only one parent, so it is detached from any earlier dialog before it is
        // reused.
        if (contentView?.parent != null) {
            (contentView?.parent as ViewGroup).removeView(contentView)
        }

        contentView?.findViewById<Button>(R.id.btnOK)?.setOnClickListener {
            dialog?.dismiss()
        }

        // Each card previews the color set used for its battery level range
        contentView?.findViewById<CardView>(R.id.colorBelow20)?.apply {
            // The levels 15, 35, 55, 75 and 95 each sit 5 under the bound in the card's id, so
            // each card shows the set the mapper returns for that one level.
            background = createGradient(getColorSetForBatteryLevel(15))
        }

        contentView?.findViewById<CardView>(R.id.colorBelow40)?.apply {
            background = createGradient(getColorSetForBatteryLevel(35))
        }

        contentView?.findViewById<CardView>(R.id.colorBelow60)?.apply {
            background = createGradient(getColorSetForBatteryLevel(55))
        }

        contentView?.findViewById<CardView>(R.id.colorBelow80)?.apply {
            background = createGradient(getColorSetForBatteryLevel(75))
        }

        contentView?.findViewById<CardView>(R.id.colorBelow100)?.apply {
            background = createGradient(getColorSetForBatteryLevel(95))
        }
    }

    fun show() {
        // Each call builds a new AlertDialog from the same builder and content view, so the view
        // leaves the earlier dialog first.
        (contentView?.parent as? ViewGroup)?.removeView(contentView)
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

        /**
         * bindContent() must run before show(), because the builder only has the content view
         * after it.
         */
        fun create(context: Context): ChargeColorDialog {
            return ChargeColorDialog(context).apply {
                bindContent()
            }
        }

    }

}
