/*
 * Reformats an EditText as money after every edit. The currency symbol, separators and whitespace
 * are stripped, the rest is parsed as a number, and the result is written back through toMoney
 * with the cursor at the end. The field is held weakly, so the watcher does not keep it alive.
 */
package com.cyrotro.mybudget.utils

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.lang.ref.WeakReference
import java.text.NumberFormat
import java.util.Locale

class MoneyTextWatcher(editText: EditText) : TextWatcher {

    private val editTextWeakReference: WeakReference<EditText> = WeakReference(editText)
    private val locale: Locale = Locale.getDefault()

    override fun afterTextChanged(editable: Editable?) {
        editTextWeakReference.get()?.run {
            // Detached during setText, which would otherwise call afterTextChanged again and
            // recurse.
            removeTextChangedListener(this@MoneyTextWatcher)
            val value = parseToDouble(editable.toString(), locale)
            val formattedValue = value?.toMoney() ?: ""
            setText(formattedValue)
            setSelection(formattedValue.length)
            addTextChangedListener(this@MoneyTextWatcher)
        }
    }

    private fun parseToDouble(value: String?, locale: Locale?): Double? {
        val format = NumberFormat.getCurrencyInstance(locale ?: Locale.getDefault())
        val regexClear = String.format("[%s,.\\s$]", format.currency?.symbol)
        var cleanString = value?.replace(Regex(regexClear), "")
        if (cleanString != null && cleanString.isEmpty()) {
            cleanString = "0"
        }
        return cleanString?.toDouble()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
}
