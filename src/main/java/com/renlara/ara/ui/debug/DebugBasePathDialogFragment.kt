/*
 * Shows a dialog with a text field prefilled from the value stored under DEVELOPMENT_BASEPATH_TAG,
 * or empty when nothing is stored. It offers three actions on that same key through
 * PersistenceManager: save the typed text, save a fixed address, or clear the entry.
 */
package com.renlara.ara.ui.debug

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText

import androidx.fragment.app.DialogFragment

import com.renlara.ara.R
import com.renlara.ara.domain.DEVELOPMENT_BASEPATH_TAG
import com.renlara.ara.domain.persistence.PersistenceManager

class DebugBasePathDialogFragment(private val persistenceManager: PersistenceManager) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The builder needs the hosting activity as its context, so building the dialog while
        // detached throws instead of returning a dialog.
        return activity?.let {
            val builder = AlertDialog.Builder(it)
            val inflater = requireActivity().layoutInflater
            val view = inflater.inflate(R.layout.basepath_dialog_fragment, null)

            val etBasePath = view.findViewById<EditText>(R.id.basepath)
            // readFromPrefs turns a missing entry into an empty string, so the field never shows
            // null.
            etBasePath.setText(readFromPrefs())

            builder.setView(view)
                .setPositiveButton(R.string.change_basepath_dialog_accept_button) { _, _ ->
                    saveToPrefs(etBasePath.text.toString())
                }
                .setNeutralButton(R.string.change_basepath_dialog_copy_int_button) { _, _ ->
                    saveToPrefs("https://staging.example/")
                }
                .setNegativeButton(R.string.change_basepath_dialog_restore_button) { _, _ ->
                    restorePrefs()
                }
            builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    private fun saveToPrefs(basepath: String) {
        // Skipped without notice when the fragment has no activity, so a click after detaching
        // stores nothing.
        activity?.let {
            persistenceManager.saveData(DEVELOPMENT_BASEPATH_TAG, basepath)
        }
    }

    private fun restorePrefs() {
        // Same guard as saveToPrefs: the clear runs only while an activity is attached.
        activity?.let {
            persistenceManager.clearData(DEVELOPMENT_BASEPATH_TAG)
        }
    }

    private fun readFromPrefs(): String {
        return persistenceManager.getData(DEVELOPMENT_BASEPATH_TAG,
            String::class.java) ?: ""
    }
}
