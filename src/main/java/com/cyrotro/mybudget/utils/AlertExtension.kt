/*
 * Shows a long-duration toast with the given message from any Activity.
 */
package com.cyrotro.mybudget.utils

import android.app.Activity
import android.widget.Toast

internal fun Activity.toast(message: String) =
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
