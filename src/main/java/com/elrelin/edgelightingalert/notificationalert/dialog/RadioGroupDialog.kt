/*
 * Shows a list of items as radio buttons in a dialog, reports the value of the one the user taps
 * through onSelected, then closes. Construction inflates the layout and builds every button at
 * once, checking the item whose id equals checkedId. show then creates and opens a new AlertDialog
 * from the shared builder and view. The ready flag gates selectItem, so callbacks run only after
 * building has finished.
 */
package com.elrelin.edgelightingalert.notificationalert.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import com.elrelin.edge.lighting.colors.R
import com.elrelin.edgelightingalert.notificationalert.datamodel.RadioItem

class RadioGroupDialog(
    val context: Context,
    private val items: ArrayList<RadioItem>,
    val checkedId: Int = -1,
    var showOkButton: Boolean = false,
    private val onSelected: ((Any) -> Unit),
) {
    private var builder: AlertDialog.Builder = AlertDialog.Builder(context)
    private var dialog: AlertDialog? = null
    private var dialogView: View? = null
    /**
     * Index into items of the pre-checked entry, or -1 when no item id matches checkedId.
     */
    private var selectedPosition = -1
    private var ready = false

    init {
        this.builder = AlertDialog.Builder(context)
        buildRadioGroup()
    }

    private fun buildRadioGroup() {
        if (dialogView == null) {
            dialogView =
                LayoutInflater.from(builder.context).inflate(R.layout.dialog_radio_group, null)
            builder.setView(dialogView)
        }
        // Remove the dialog view from its previous parent, if any
        if (dialogView?.parent != null) {
            (dialogView?.parent as ViewGroup).removeView(dialogView)
        }
        val radioGroup = dialogView?.findViewById<RadioGroup>(R.id.dialog_radio_group)
        radioGroup?.let {
            for (i in items.indices) {
                val radioButton = LayoutInflater.from(builder.context)
                    .inflate(R.layout.radio_button, null) as RadioButton
                radioButton.text = items[i].title
                // For items with ids 5, 7 and 9 and checkedId 7, only the second button starts
                // checked and selectedPosition becomes 1.
                radioButton.isChecked = items[i].id == checkedId
                // The view id is the list index, so ids run from 0 to the item count minus one.
                radioButton.id = i
                radioButton.setOnClickListener {
                    selectItem(i)
                }
                if (items[i].id == checkedId) {
                    selectedPosition = i
                }
                it.addView(radioButton, RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }

        // The OK button is added only when a preset item exists and showOkButton was true at
        // construction; changing showOkButton later has no effect. Pressing it reports the preset
        // item's value.
        if (selectedPosition != -1 && showOkButton) {
            builder.setPositiveButton(R.string.ok) { dialog, which ->
                // Respond to positive button press
                selectItem(selectedPosition)
            }
        }

        ready = true
    }

    private fun selectItem(i:Int){
        if (ready) {
            onSelected(items[i].value)
            dialog?.dismiss()
        }
    }

    fun show() {
        // The view leaves an earlier dialog before the new one adds it.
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

}
