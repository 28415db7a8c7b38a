/*
 * LoginActivity stacks the password and new-password screens under a back button of type 27;
 * AccountsFragment is a sheet with close type 26 sharing the activity's MainViewModel.
 */
package com.soo.app.user.login

import androidx.fragment.app.activityViewModels
import auth.PasswordFragment
import base.HostActivity
import base.SimpleBottomSheet
import com.soo.app.main.MainViewModel
import com.soo.app.user.reset.NewPasswordFragment

class LoginActivity : HostActivity(27, ::PasswordFragment, ::NewPasswordFragment)

class AccountsFragment : SimpleBottomSheet(26) {
    val mainViewModel: MainViewModel by activityViewModels()
}
