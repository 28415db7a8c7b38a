/*
 * Password entry screen: views builds a PasswordBinding, keeps it in binding for later reads, and
 * returns its one field to show above an OK button of type 28.
 */
package auth

import android.content.Context
import base.AppFragment
import com.google.android.material.textfield.TextInputEditText

class PasswordBinding(context: Context) {
    val edtPassword = TextInputEditText(context)
}

class PasswordFragment : AppFragment(android.R.string.ok, 28) {
    var binding: PasswordBinding? = null

    override fun views(context: Context) = listOf(PasswordBinding(context).also { binding = it }.edtPassword)
}
