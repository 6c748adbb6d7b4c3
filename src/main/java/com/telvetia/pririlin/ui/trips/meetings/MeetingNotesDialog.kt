/*
 * Shows a full-screen dialog for viewing or editing meeting notes, capped at 1000 characters, with
 * a live counter and red highlighting of any overflow. openMeetingNotesDialog builds the Dialog
 * and calls initView, which stores the context and views in fields that the text watcher and save
 * path later read. Each edit passes through the watcher, which recolours the counter and rewrites
 * the field's spans. Save checks the length and hands the text to NotesUpdateCallBack before
 * dismissing. In read-only mode the field is disabled and Save has no listener.
 */
package com.telvetia.pririlin.ui.trips.meetings

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.telvetia.pririlin.R
import com.telvetia.pririlin.ui.common.dialogtoast.AppToast
import com.telvetia.pririlin.ui.common.textviews.CustomTextView

class MeetingNotesDialog {

    private var textCountView: CustomTextView? = null
    private var context: Context? = null
    private var saveBtn:CustomTextView?=null

    private var addNotesEditText: EditText? = null

    /**
     * onNotesUpdated receives the edited text only when Save passes the length check.
     */
    interface NotesUpdateCallBack {
        fun onCancelled()
        fun onNotesUpdated(notes: String)
    }

    /**
     * maxLength is declared below this watcher, but it is only read when a callback runs after
     * construction, so it is already set by then.
     */
    private val textWatcher: TextWatcher = object : TextWatcher {

        override fun afterTextChanged(p0: Editable?) {
            updatedNotesSizeCount(p0.toString(),textCountView, context, addNotesEditText)
        }

        // The counter is light grey when the field is empty, darker grey for 1 to 1000 characters
        // and red above that. For example, 1005 characters shows "1005/1000" in red, with
        // characters 1000 to 1004 highlighted.
        private fun updatedNotesSizeCount(s: String, view: CustomTextView?, context: Context?, text: EditText?) {
            val currentLength = s.length
            if (currentLength == 0)
                view?.setTextColor(
                    context!!.resources.getColor(
                        R.color.adaptive_light_grey_1_1
                    )
                )
            else if (currentLength in 1..maxLength)
                view?.setTextColor(
                    context!!.resources.getColor(
                        R.color.adaptive_light_grey_2
                    )
                )
            else if (currentLength > maxLength)
                view?.setTextColor(Color.RED)

            view?.text = "$currentLength/$maxLength"
            // Highlight the characters beyond the limit, or clear the highlight
            if (currentLength > maxLength) {
                val spannable: Spannable = SpannableString(s)

                spannable.setSpan(
                    BackgroundColorSpan(Color.RED), maxLength,
                    currentLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // The text is replaced 10 ms later rather than inside this callback. The change is
                // dropped if the field has changed since then, and the watcher is detached around
                // setTextKeepState so the swap does not trigger another count.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (text?.text?.toString() != s) return@postDelayed
                    text.removeTextChangedListener(textWatcher)
                    text.setTextKeepState(spannable)
                    text.addTextChangedListener(textWatcher)
                }, 10)
            } else {
                // A zero-width span marks nothing, so swapping in this copy clears any earlier
                // overflow highlight.
                val spannable: Spannable = SpannableString(s)
                spannable.setSpan(
                    BackgroundColorSpan(Color.RED),
                    0, 0,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                Handler(Looper.getMainLooper()).postDelayed({
                    if (text?.text?.toString() != s) return@postDelayed
                    text?.removeTextChangedListener(textWatcher)
                    text?.setTextKeepState(spannable)
                    text?.addTextChangedListener(textWatcher)
                }, 10)
            }
        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
    }
    private val maxLength: Int = 1000


    /**
     * Text over 1000 characters is refused with a toast and returns false, which keeps the dialog
     * open; exactly 1000 characters is accepted.
     */
    private fun checkAndSave(s: String, back: NotesUpdateCallBack): Boolean {
        if (s.length>maxLength){
            AppToast(context,false).show(context?.getString(R.string.meeting_description_must_be,maxLength))
            return false
        }
        back.onNotesUpdated(s)
        return true
    }

    private fun hideKeyboard(dialog: Dialog) {
        val imm: InputMethodManager =
            context?.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(dialog.currentFocus?.windowToken, 0)
    }

    /**
     * This must run after setContentView so that findViewById finds the layout's views.
     */
    private fun initView(dialog: Dialog, context: Context, back: NotesUpdateCallBack, str: String?,isMeetingReadOnly:Boolean) {
        this.context = context
        textCountView =dialog.findViewById(R.id.txtCharacterCount)
        addNotesEditText =dialog.findViewById(R.id.edt_message)
        saveBtn = dialog.findViewById(R.id.saveBtn)
        val closeBtn: CustomTextView = dialog.findViewById(R.id.closeBtn)!!
        closeBtn.setOnClickListener {
            hideKeyboard(dialog)
            dialog.dismiss()
        }
        if (isMeetingReadOnly){
            addNotesEditText?.isEnabled=false
            saveBtn?.setTextColor(context.resources.getColor(R.color.colorGrey))
            saveBtn?.setOnClickListener(null)
        }else{
            saveBtn?.setTextColor(context.resources.getColor(R.color.colorWhite))
            addNotesEditText?.isEnabled=true
            saveBtn?.setOnClickListener {
                hideKeyboard(dialog)
                if (checkAndSave(addNotesEditText?.text.toString(),back)) {
                    dialog.dismiss()
                }
            }
        }
        // The watcher is attached before setText so the initial notes also get their counter and
        // highlighting.
        addNotesEditText?.addTextChangedListener(textWatcher)
        str?.let {
            addNotesEditText?.setText(it)
        }
    }


    fun openMeetingNotesDialog(context: Context, notesUpdateCallBack: NotesUpdateCallBack, notes: String, isMeetingReadOnly: Boolean) {
        val dialog = Dialog(context)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setContentView(R.layout.notes_dialog_layout)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        initView(dialog,context,notesUpdateCallBack,notes, isMeetingReadOnly)
        // The window's attributes are copied, widened to MATCH_PARENT and applied after show() so
        // the dialog fills the screen.
        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window?.attributes)
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        dialog.show()
        dialog.window?.attributes = layoutParams
    }
}
