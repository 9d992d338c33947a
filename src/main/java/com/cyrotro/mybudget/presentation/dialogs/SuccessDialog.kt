/*
 * Dialog with a clear, untitled window that plays a Lottie success animation. When the animation
 * ends or is cancelled, closeDialog dismisses the dialog and posts Unit on successLiveData so a
 * caller can carry on.
 */
package com.cyrotro.mybudget.presentation.dialogs

import android.animation.Animator
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.airbnb.lottie.LottieAnimationView
import com.cyrotro.mybudget.R

class SuccessDialog : DialogFragment() {

    private val _successLiveData = MutableLiveData<Unit>()
    val successLiveData: LiveData<Unit>
        get() = this._successLiveData

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.success_dialog, container, false)
        // requestFeature must run before the dialog's content is set, which is why this happens in
        // onCreateView. The dialog can be null, and then both calls are skipped.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            requestFeature(Window.FEATURE_NO_TITLE)
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        initListeners()
    }

    private fun initListeners() {
        // End and cancel both close the dialog, so it closes even when the animation is cut short.
        view!!.findViewById<LottieAnimationView>(R.id.lavSuccess).addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationEnd(p0: Animator) {
                closeDialog()
            }

            override fun onAnimationCancel(p0: Animator) {
                closeDialog()
            }

            override fun onAnimationStart(p0: Animator) {
            }

            override fun onAnimationRepeat(p0: Animator) {
            }
        })
    }

    private fun closeDialog() {
        dismiss()
        // Posted after dismiss; observers still get Unit while their owner is active.
        _successLiveData.value = Unit
    }

    companion object {
        const val SUCCESS_DIALOG = "successDialog"
    }
}
