package auth

import android.content.Context
import base.AppFragment
import base.Binding
import com.google.android.material.textfield.TextInputEditText

class PasswordFragment : AppFragment(android.R.string.ok, 28) {
    var binding: Binding? = null

    override fun views(context: Context) = Binding(e = TextInputEditText(context)).also { binding = it }.views
}
