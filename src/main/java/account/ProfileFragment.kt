/*
 * Profile screen built by AppFragment with one button of type 22; proceed starts
 * DeleteAccountActivity.
 */
package account

import android.content.Intent
import base.AppFragment
import com.soo.app.R
import com.soo.app.user.delete.DeleteAccountActivity

class ProfileFragment : AppFragment(R.string.delete_account_title, 22) {
    fun proceed() {
        startActivity(Intent(requireContext(), DeleteAccountActivity::class.java))
    }
}
