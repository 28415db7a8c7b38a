/*
 * Routes a click to one of many screen, dialog or list-row actions, chosen by the integer `type`
 * given at construction. `target` is cast to the class that the chosen branch expects, so each
 * listener must be built with a matching pair, or the click throws ClassCastException. Many
 * branches read the current text from the target's view binding on the main thread and then launch
 * a view-model call in `viewModelScope`. The work therefore belongs to the view model's lifetime
 * and is cancelled when it is cleared. The listener keeps no state beyond its two constructor
 * values.
 */
package app.listeners

import account.ProfileFragment

import adapters.ExpandableViewHolder

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.lifecycle.viewModelScope
import androidx.navigation.ActionOnlyNavDirections

import auth.PasswordFragment

import base.SimpleBottomSheet
import base.showAlertDialog
import base.showConfirmDialog

import cart.CartDialog
import cart.CartItemViewHolder

import com.google.android.material.datepicker.MaterialDatePicker
import com.soo.app.R
import com.soo.app.checkout.AddressesActivity
import com.soo.app.checkout.CheckoutActivity
import com.soo.app.checkout.IFrameFragment
import com.soo.app.checkout.InfoActivity
import com.soo.app.checkout.cardInfo.CardInfoActivity
import com.soo.app.checkout.info.InfoFragment
import com.soo.app.checkout.step_two.LastStepFragment
import com.soo.app.main.MainActivity
import com.soo.app.splash.UpdateFragment
import com.soo.app.user.address.add.NewAddressFragment
import com.soo.app.user.address.list.AddressesFragment
import com.soo.app.user.address.validate.ValidateAddressFragment
import com.soo.app.user.delete.DeleteAccountActivity
import com.soo.app.user.delete.DisableFragment
import com.soo.app.user.delete.ReasonFragment
import com.soo.app.user.login.AccountsFragment
import com.soo.app.user.login.LoginActivity
import com.soo.app.user.reset.NewPasswordFragment

import common.ActionDialog

import events.Event

import forms.FormState

import kotlinx.coroutines.launch

import options.OptionsBottomSheet

import popups.InfoDialog

import product.ModifierGroupViewHolder

import rewards.BalanceFragment
import rewards.RafflesFragment

import sheets.ChoiceBottomSheet

import timber.log.Timber

import utils.hideKeyboard

/**
 * Click listener shared by several screens.
 *
 * [type] selects the action run in [onClick]; [target] is the screen, dialog
 * or view holder that the action works on.
 */
class ClickDispatcher(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * Values outside 0 to 28 fall into the final branch, which casts `target` to
     * NewPasswordFragment.
     */
    override fun onClick(view: View) {
        when (type) {
            0 -> (target as CustomDialog).cancel()
            1 -> (target as ActionDialog).onAction()
            // Opens the picker's header toggle by clicking it in code. `requireView` throws if the
            // picker has no view yet, and `!!` throws if the toggle id is not in that view.
            2 -> (target as MaterialDatePicker<*>).requireView().findViewById<View>(R.id.mtrl_picker_header_toggle)!!.performClick()
            3 -> (target as SimpleBottomSheet).dismiss()
            4 -> (target as AddressesActivity).onBackPressed()
            5 -> (target as ChoiceBottomSheet).dismiss()
            6 -> (target as IFrameFragment).goBack()
            7 -> (target as InfoActivity).onBackPressed()
            8 -> (target as CardInfoActivity).onBackPressed()
            9 -> {
                val fragment = target as InfoFragment
                val viewModel = fragment.viewModel
                viewModel.viewModelScope.launch { viewModel.saveInfo() }
            }
            10 -> {
                val fragment = target as LastStepFragment
                val viewModel = fragment.viewModel
                // The comment is read before the launch, so the coroutine gets a fixed string.
                // `binding!!` throws if the fragment's view is already destroyed.
                val comment = fragment.binding!!.edtComment.text.toString()
                viewModel.viewModelScope.launch { viewModel.submitOrder(comment) }
            }
            11 -> {
                // Expands or collapses the section and swaps the arrow icon
                val holder = target as ExpandableViewHolder
                val binding = holder.binding
                // Visibility is read before the change. INVISIBLE counts as not visible, so
                // VISIBLE becomes GONE, while GONE or INVISIBLE becomes VISIBLE.
                val visibility = binding.content.visibility
                val content = binding.content
                if (visibility == View.VISIBLE) {
                    content.visibility = View.GONE
                } else {
                    content.visibility = View.VISIBLE
                }
                // The icon is chosen after the toggle, so it follows the new visibility, not the
                // old one.
                val icon = if (content.visibility == View.VISIBLE) 2131231127 else 2131231150
                binding.imgArrow.setImageResource(icon)
            }
            12 -> {
                // The click is consumed without any action
                target as CartItemViewHolder
            }
            13 -> {
                val dialog = target as CartDialog
                // Checkout starts only when `shouldCheckout` is set and a listener exists. That
                // listener must be a MainActivity, which gets the result under request code 11.
                // The dialog is dismissed in every case.
                if (dialog.shouldCheckout) {
                    val listener = dialog.listener
                    if (listener != null) {
                        val activity = listener as MainActivity
                        activity.startActivityForResult(CheckoutActivity.newIntent(activity), 11)
                    }
                }
                dialog.dismiss()
            }
            14 -> {
                // Toggles the modifiers list and rotates the arrow accordingly
                val holder = target as ModifierGroupViewHolder
                val binding = holder.binding
                val recyclerModifiers = binding.recyclerModifiers
                // Example: a visible list becomes GONE and the arrow turns to 90 degrees. A gone
                // or invisible list becomes VISIBLE at 270 degrees.
                val wasVisible = recyclerModifiers.visibility == View.VISIBLE
                binding.recyclerModifiers.visibility = if (!wasVisible) View.VISIBLE else View.GONE
                binding.imgArrow.rotation = if (wasVisible) 90.0f else 270.0f
            }
            15 -> (target as BalanceFragment).onAction.invoke()
            16 -> {
                val fragment = target as RafflesFragment
                // A new InfoDialog is made on each click and shown through the fragment's child
                // fragment manager.
                val dialog = InfoDialog()
                dialog.show(fragment.childFragmentManager, dialog.tag)
            }
            17 -> {
                val fragment = target as UpdateFragment
                // Tries the store app's URI first. Only an ActivityNotFoundException leads to the
                // web page for the same app id.
                try {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.example.app")))
                } catch (e: ActivityNotFoundException) {
                    fragment.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")))
                }
            }
            18 -> (target as OptionsBottomSheet).dismiss()
            19 -> {
                val fragment = target as NewAddressFragment
                val viewModel = fragment.viewModel
                val checkout = fragment.args.checkout
                // All five fields are read as plain strings, so empty fields are passed as empty
                // strings. `checkout` comes from the fragment's navigation arguments.
                val address = fragment.binding!!.edtAddress.text.toString()
                val complement = fragment.binding!!.edtComplement.text.toString()
                val number = fragment.binding!!.edtNumber.text.toString()
                val neighborhood = fragment.binding!!.edtNeighborhood.text.toString()
                val reference = fragment.binding!!.edtReference.text.toString()
                viewModel.viewModelScope.launch {
                    viewModel.saveAddress(address, complement, number, neighborhood, reference, checkout)
                }
            }
            20 -> (target as AddressesFragment).openAddressForm(null)
            21 -> {
                val fragment = target as ValidateAddressFragment
                Timber.d("args.checkout " + fragment.args.checkout)
                val viewModel = fragment.viewModel
                // Uses the fragment's `address` property, not an edit text, together with the
                // `checkout` flag from the arguments.
                val checkout = fragment.args.checkout
                val address = fragment.address
                viewModel.viewModelScope.launch { viewModel.validateAddress(address, checkout) }
            }
            22 -> {
                val fragment = target as ProfileFragment
                val state = fragment.viewModel.userState.value
                // `requiresConfirmation == true` treats a null flag like false. With no state, or
                // no confirmation needed, `proceed` runs at once.
                if (state != null && state.requiresConfirmation == true) {
                    fragment.showAlertDialog(
                        fragment.getString(R.string.delete_account_title),
                        fragment.getString(2132017822),
                        fragment.getString(2132018177),
                        negativeText = fragment.getString(2132017902),
                        onPositive = { fragment.proceed() }
                    )
                    // Returning here means `proceed` runs only from the dialog's positive
                    // callback, never right after the dialog is shown.
                    return
                }
                fragment.proceed()
            }
            23 -> (target as DeleteAccountActivity).onBackPressed()
            24 -> {
                val fragment = target as DisableFragment
                val viewModel = fragment.viewModel
                // Disabling is launched, and the dialog is shown at once without waiting for the
                // result. Confirming finishes the whole host activity.
                viewModel.viewModelScope.launch { viewModel.disableAccount() }
                val title = fragment.getString(2132018055)
                val message = fragment.getString(2132017381)
                fragment.showConfirmDialog(
                    title,
                    message,
                    fragment.getString(2132017913),
                    onConfirm = { fragment.requireActivity().finish() }
                )
            }
            25 -> {
                val fragment = target as ReasonFragment
                // A RadioGroup returns -1 when nothing is checked, which leaves `reason` null.
                val checkedId = fragment.binding!!.radioReasons.checkedRadioButtonId
                var reason: String? = null
                // Three ids map to fixed strings, and the fourth takes the free text from
                // `edtOtherReason`. Any other id leaves `reason` null.
                if (checkedId == 2131362786) {
                    reason = fragment.getString(2132018121)
                } else if (checkedId == 2131362785) {
                    reason = fragment.getString(2132018120)
                } else if (checkedId == 2131362789) {
                    reason = fragment.getString(2132018126)
                } else if (checkedId == 2131362787) {
                    reason = fragment.binding!!.edtOtherReason.text.toString()
                }
                // An empty free-text answer is handled like no choice. Only a non-empty reason is
                // stored on the view model before navigating.
                if (reason != null && reason.length != 0) {
                    fragment.viewModel.reason = reason
                    fragment.navigate(ActionOnlyNavDirections(2131361897))
                } else {
                    fragment.showAlertDialog(fragment.getString(2132017452))
                }
            }
            26 -> {
                val fragment = target as AccountsFragment
                // `postValue` may be called from any thread, and observers get the value later on
                // the main thread. The sheet is dismissed right after posting.
                fragment.mainViewModel.accountsClosed.postValue(Event(true))
                fragment.dismiss()
            }
            27 -> (target as LoginActivity).onBackPressed()
            28 -> {
                val fragment = target as PasswordFragment
                val edtPassword = fragment.binding!!.edtPassword
                // The keyboard is hidden before the login starts. The password is read as it
                // stands when clicked.
                hideKeyboard(edtPassword)
                val viewModel = fragment.viewModel
                val password = fragment.binding!!.edtPassword.text.toString()
                viewModel.viewModelScope.launch { viewModel.login(password) }
            }
            else -> {
                val fragment = target as NewPasswordFragment
                val viewModel = fragment.viewModel
                val password = fragment.binding!!.edtPassword.text.toString()
                val confirmation = fragment.binding!!.edtConfirmation.text.toString()
                // Checks run in order and only the first failure is set, each as a new FormState
                // that replaces the last. Example: "abc" and "" gives `confirmationError`, while
                // "abc" and "abd" gives `mismatchError`.
                val state = viewModel.state
                if (password.length == 0) {
                    state.value = FormState(passwordError = R.string.error_empty_password)
                } else if (confirmation.length == 0) {
                    state.value = FormState(confirmationError = R.string.error_empty_confirmation)
                } else if (password != confirmation) {
                    state.value = FormState(mismatchError = R.string.error_password_mismatch)
                } else {
                    // Only when both fields are non-empty and equal does `resetPassword` get both
                    // values.
                    viewModel.viewModelScope.launch { viewModel.resetPassword(password, confirmation) }
                }
            }
        }
    }
}
