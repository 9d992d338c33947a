/*
 * Activity extensions that build and show AlertDialogs. One has a title, a message and a single OK
 * button that runs the callback. The other is a themed prompt whose OK runs the callback and which
 * also offers Cancel.
 */
package com.cyrotro.mybudget.utils

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.cyrotro.mybudget.R

internal fun AppCompatActivity.openSimpleDialog(
    titleDialog: String,
    messageDialog: String,
    clicked: () -> Unit
){
    val builder = AlertDialog.Builder(this)
    builder.setTitle(titleDialog)
    builder.setMessage(messageDialog)
    builder.setPositiveButton(
        getString(R.string.btn_ok)
    ) { dialog, which -> clicked.invoke() }
    builder.show()
}

internal fun AppCompatActivity.showConfirmDialog(title: String, optionYes: () -> Unit) {
    val builder = AlertDialog.Builder(this, R.style.AppTheme_Dialog)
    builder.setMessage(title)
    builder.setPositiveButton(
        getString(R.string.btn_ok)
    ) { _, _ ->
        optionYes.invoke()
    }
    builder.setNegativeButton(
        getString(R.string.btn_cancel),
        null
    )
    builder.show()
}
