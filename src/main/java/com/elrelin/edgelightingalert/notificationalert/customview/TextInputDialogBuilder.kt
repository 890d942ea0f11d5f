/*
 * Builds a text-entry dialog from the dialog_input_text layout, which holds a title, an input
 * field, a warning line and OK and Cancel buttons. create inflates the view once and attaches it
 * to the AlertDialog.Builder. The chainable setters then fill in texts and click handlers on that
 * view, so they only take effect after create. show creates a fresh AlertDialog, applies the
 * stored cancelable flag if one was given, opens the keyboard and focuses the field. The OK
 * handlers trim the entry and either pass non-empty text to the callback and dismiss, or show a
 * shaking warning. applyInputFilter adds a filter that strips a fixed set of characters.
 */
package com.elrelin.edgelightingalert.notificationalert.customview

import android.content.Context
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.elrelin.edge.lighting.colors.R

/**
 * builder is assigned in the init block below. A directly constructed instance has no view, so its
 * setters do nothing.
 */
class TextInputDialogBuilder constructor(val context: Context) {
    private var view: View? = null
    private var builder: AlertDialog.Builder
    private var dialog: AlertDialog? = null
    /**
     * Null means not set, and show then keeps the dialog's default cancel behaviour.
     */
    private var cancelable: Boolean? = null

    /**
     * Inflates only once, then detaches the view from any old parent so the next dialog can add
     * it.
     */
    private fun inflateView() {
        if (view == null) {
            view = LayoutInflater.from(builder.getContext()).inflate(R.layout.dialog_input_text, null)
            builder.setView(view)
        }
        if (view != null) {
            val toRemove = view!!.parent
            if (toRemove != null && toRemove is ViewGroup) {
                toRemove.removeView(view)
            }
        }
    }

    fun getDialog(): AlertDialog? {
        return dialog
    }

    fun getView(): View? {
        return view
    }

    fun getCancelable(): Boolean? {
        return cancelable
    }

    /**
     * Only stored; it takes effect at the next show.
     */
    fun withCancelable(cancelable: Boolean): TextInputDialogBuilder {
        this.cancelable = cancelable
        return this
    }

    fun setCancelable(cancelable: Boolean?) {
        this.cancelable = cancelable
    }

    fun applyInputFilter(): TextInputDialogBuilder {
        // Assigning filters replaces the whole array, so any filter set on the field before, such
        // as a length limit, is dropped.
        val filter = InputFilter { source, start, end, dest, dstart, dend -> filterInvalidChars(source, start, end, dest, dstart, dend) }

        view?.findViewById<EditText>(R.id.edtInputText)?.filters = arrayOf(filter)
        return this
    }

    fun setDialog(dialog: AlertDialog?) {
        this.dialog = dialog
    }

    fun setHint(text: String): TextInputDialogBuilder {
        // The input is an EditText, a TextView subclass, so looking it up as TextView works for
        // hint and text.
        view?.findViewById<TextView>(R.id.edtInputText)?.hint = text
        return this
    }

    fun setTitle(s: String?): TextInputDialogBuilder {
        view?.findViewById<TextView>(R.id.tvTitle)?.text = s
        return this
    }

    fun setInputText(text: String): TextInputDialogBuilder {
        view?.findViewById<TextView>(R.id.edtInputText)?.text = text
        return this
    }

    fun setHintResource(textRes: Int): TextInputDialogBuilder {
        view?.findViewById<TextView>(R.id.edtInputText)?.setHint(textRes)
        return this
    }

    fun setInputTextRes(textRes: Int): TextInputDialogBuilder {
        view?.findViewById<TextView>(R.id.edtInputText)?.setText(textRes)
        return this
    }

    fun setPasswordMode(): TextInputDialogBuilder {
        // This replaces the field's whole input type, so any earlier input type on the field is
        // lost.
        view?.findViewById<TextView>(R.id.edtInputText)
            ?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        return this
    }

    /**
     * The callback runs before dismiss. If show has not run yet, dialog is null and only the
     * callback runs.
     */
    fun setCancelButton(textRes: Int, onCancel: () -> Unit): TextInputDialogBuilder {
        view?.findViewById<Button>(R.id.btnCancel)?.setText(textRes)
        view?.findViewById<Button>(R.id.btnCancel)?.setOnClickListener {
            run {
                onCancel()
                dialog?.dismiss()
            }
        }
        return this
    }

    fun setCancelButtonText(text: String, onCancel: () -> Unit): TextInputDialogBuilder {
        view?.findViewById<Button>(R.id.btnCancel)?.setText(text)
        view?.findViewById<Button>(R.id.btnCancel)?.setOnClickListener {
            run {
                onCancel()
                dialog?.dismiss()
            }
        }
        return this
    }

    fun setTitleResource(textRes: Int): TextInputDialogBuilder {
        return setTitle(builder.getContext().getResources()?.getString(textRes))
    }

    /**
     * Trace: "  ab " is trimmed to "ab", passed to onOk, and the dialog is dismissed. "   " trims
     * to empty, so the field is cleared and the warning shakes. When dialog is null, onOk still
     * runs and the warning is shown as well.
     */
    fun setOkButton(textRes: Int, onOk: (String?) -> Unit): TextInputDialogBuilder {
        view?.findViewById<Button>(R.id.btnOK)?.setText(textRes)
        view?.findViewById<Button>(R.id.btnOK)?.setOnClickListener {
            run {
                // If the view is gone, the click is ignored.
                val input = view?.findViewById<TextView>(R.id.edtInputText) ?: return@setOnClickListener
                val text = input.text?.trim()?.toString()
                var isOk = false
                if (text != null) {
                    if (text.isNotEmpty()) {
                        onOk(text)
                        if (dialog != null) {
                            dialog!!.dismiss()
                            isOk = true
                        }
                    } else {
                        input.text = ""
                        setWarningResource(R.string.please_enter_text)
                        isOk = true
                    }
                }
                if (isOk) {
                    return@setOnClickListener
                }
                setWarningResource(R.string.please_enter_text)
            }
        }
        return this
    }

    /**
     * Same validation as setOkButton, with a literal label instead of a resource.
     */
    fun setOkButtonText(textString: String, onOk: (String?) -> Unit): TextInputDialogBuilder {
        view?.findViewById<Button>(R.id.btnOK)?.setText(textString)
        view?.findViewById<Button>(R.id.btnOK)?.setOnClickListener {
            run {
                val input = view?.findViewById<TextView>(R.id.edtInputText) ?: return@setOnClickListener
                val text = input.text?.trim()?.toString()
                var isOk = false
                if (text != null) {
                    if (text.isNotEmpty()) {
                        onOk(text)
                        if (dialog != null) {
                            dialog!!.dismiss()
                            isOk = true
                        }
                    } else {
                        input.text = ""
                        setWarningResource(R.string.please_enter_text)
                        isOk = true
                    }
                }
                if (isOk) {
                    return@setOnClickListener
                }
                setWarningResource(R.string.please_enter_text)
            }
        }
        return this
    }

    fun setWarningResource(warningRes: Int): TextInputDialogBuilder {
        // Resolves the string with the builder's context, the same context used to inflate the
        // view.
        return setWarning(builder.getContext().getResources()?.getString(warningRes))
    }

    fun setWarning(s: String?): TextInputDialogBuilder {
        view?.findViewById<TextView>(R.id.tvWarning)?.apply {
            text = s
            visibility = View.VISIBLE
            // The shake restarts on every call, so each repeated bad submit is visible.
            startAnimation(AnimationUtils.loadAnimation(builder.getContext(), R.anim.shake))
        }
        return this
    }

    fun setView(view: View?) {
        this.view = view
    }

    fun show() {
        // A view shown before is still in the earlier dialog's layout; the new dialog adds it again.
        (view?.parent as? ViewGroup)?.removeView(view)
        // A new dialog is created on each show, and dismiss in the button handlers acts on this
        // latest one.
        dialog = builder.create()
        dialog?.run {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            getWindow()?.setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            getWindow()?.setBackgroundDrawableResource(android.R.color.transparent)
            // Asks for the keyboard to open when the dialog window gains focus.
            getWindow()?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
            // Applied only when a value was given, through withCancelable or setCancelable.
            cancelable?.let {
                setCancelable(it)
            }
            show()
        }
        // Focus is requested after show, once the content is attached, so the keyboard targets the
        // field.
        dialog?.findViewById<EditText>(R.id.edtInputText)?.requestFocus()
    }

    companion object {
        fun create(context: Context): TextInputDialogBuilder {
            val dialog = TextInputDialogBuilder(context)
            dialog.inflateView()
            return dialog
        }

        // Drops the inserted characters that are not allowed in a name
        private fun filterInvalidChars(
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // An empty source is a deletion. Returning null accepts it unchanged. A null source
            // throws here.
            if (source!!.isEmpty()) {
                return null
            }
            // The nine characters in this string are removed wherever they appear in the inserted
            // text.
            val target = "?:\"*|/\\<>"
            // Every inserted character (start until end) is tested. Typing "/" inserts nothing, and
            // a source "a/b" is shortened to "ab".
            val kept = source.subSequence(start, end).filter { target.indexOf(it) < 0 }
            // Null is returned when nothing was removed, which keeps the original source together
            // with its spans.
            return if (kept.length < end - start) {
                kept
            } else {
                null
            }
        }
    }

    /**
     * This runs after the property initializers, so builder exists before create calls
     * inflateView.
     */
    init {
        builder = AlertDialog.Builder(context)
    }
}
