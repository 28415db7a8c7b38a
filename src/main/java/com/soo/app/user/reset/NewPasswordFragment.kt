package com.soo.app.user.reset

import android.content.Context
import android.os.Bundle
import android.view.View
import base.AppFragment
import base.Binding
import com.google.android.material.textfield.TextInputEditText

class NewPasswordFragment : AppFragment(android.R.string.ok, 29) {
    var binding: Binding? = null

    override fun views(context: Context) =
        Binding(d = TextInputEditText(context), e = TextInputEditText(context)).also { binding = it }.views

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.state.observe(viewLifecycleOwner) { state ->
            (binding!!.d as TextInputEditText).error = state.passwordError?.let(::getString)
            (binding!!.e as TextInputEditText).error = (state.confirmationError ?: state.mismatchError)?.let(::getString)
        }
    }
}
