/*
 * New-password form with password and confirmation fields above an OK button of type 29, showing
 * the validation errors MainViewModel publishes in state.
 */
package com.soo.app.user.reset

import android.content.Context
import android.os.Bundle
import android.view.View
import base.AppFragment
import com.google.android.material.textfield.TextInputEditText

class NewPasswordBinding(context: Context) {
    val edtPassword = TextInputEditText(context)
    val edtConfirmation = TextInputEditText(context)
}

class NewPasswordFragment : AppFragment(android.R.string.ok, 29) {
    var binding: NewPasswordBinding? = null

    override fun views(context: Context) =
        NewPasswordBinding(context).also { binding = it }.run { listOf(edtPassword, edtConfirmation) }

    /**
     * Observes with the view lifecycle, so updates stop when the view is destroyed; binding is set
     * by now because onCreateView already ran views.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding!!.edtPassword.error = state.passwordError?.let(::getString)
            // The missing-confirmation error wins; the mismatch error shows only when that one is
            // null, and null on both clears the error. Example: FormState(mismatchError = x) shows
            // x.
            binding!!.edtConfirmation.error = (state.confirmationError ?: state.mismatchError)?.let(::getString)
        }
    }
}
