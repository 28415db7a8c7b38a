/*
 * Robolectric tests that drive the screens by pressing buttons found through their ClickDispatcher
 * type, against a local StubServer on port 8089. Tests launch activities with launch, press with
 * click, and poll with await or sent, since network calls finish on a background thread while the
 * main looper is idled by hand. The server records every request, so paths, bodies and headers are
 * checked afterwards; it holds one account and issues tokens on login.
 */
package com.soo.app

import android.app.Activity
import android.content.Intent
import android.content.pm.*
import android.net.Uri
import android.view.*
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.children
import app.listeners.*
import auth.PasswordFragment
import base.SimpleBottomSheet
import cart.CartDialog
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.internal.CheckableImageButton
import com.soo.app.checkout.*
import com.soo.app.checkout.cardInfo.CardInfoActivity
import com.soo.app.core.data.db.SooDatabase
import com.soo.app.main.MainActivity
import com.soo.app.user.delete.DeleteAccountActivity
import com.soo.app.user.login.*
import com.soo.app.user.reset.NewPasswordFragment
import common.ActionDialog
import kotlinx.coroutines.runBlocking
import options.OptionsBottomSheet
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper.idleMainLooper
import popups.InfoDialog
import sheets.ChoiceBottomSheet
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class AppTest {
    /**
     * Started on construction; JUnit makes a new instance per test, so each test gets a fresh
     * server and account map, and stop frees the port afterwards.
     */
    private val server = StubServer(8089, mutableMapOf("ana@example.com" to "secret"))

    @After
    fun stop() = server.stop()

    /**
     * setup runs create, start and resume, so fragments and their views exist before the test
     * touches them.
     */
    private fun <T : Activity> launch(type: Class<T>, vararg extras: Pair<String, String>): T =
        Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type).putExtras(bundleOf(*extras))).setup().get()

    /**
     * Depth-first list of the view and all its descendants, the view itself first.
     */
    private fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.all() } ?: emptySequence())

    /**
     * Clicks the first view whose listener is a ClickDispatcher of this type, then runs pending
     * main-thread work so its effects show; throws NoSuchElementException when none matches.
     */
    private fun Window.click(type: Int) {
        decorView.all().first { (shadowOf(it).onClickListener as? ClickDispatcher)?.type == type }.performClick()
        idleMainLooper()
    }

    /**
     * Polls up to 300 times, 10 ms apart, idling the main looper each round so posted results
     * land; returns the first non-null value.
     */
    private fun <T> await(value: () -> T?): T {
        repeat(300) {
            idleMainLooper()
            value()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Latest recorded request for the path, waiting until one arrives.
     */
    private fun sent(path: String) = await { server.received.lastOrNull { it.path == path } }

    /**
     * Each pair is a screen and the button type expected to finish it; CardInfoActivity appears
     * twice, for its back button (8) and for IFrameFragment's cancel (6), which with an empty
     * WebView history must also leave.
     */
    @Test
    fun backButtonsLeaveTheirScreens() {
        for ((screen, type) in listOf(AddressesActivity::class.java to 4, InfoActivity::class.java to 7,
            CardInfoActivity::class.java to 8, CardInfoActivity::class.java to 6, DeleteAccountActivity::class.java to 23,
            LoginActivity::class.java to 27)) {
            val activity = launch(screen)
            activity.window.click(type)
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun dialogsAndSheetsCloseOrAct() {
        val activity = launch(MainActivity::class.java)
        val custom = CustomDialog(activity).apply { show() }
        custom.window!!.click(0)
        var acted = false
        ActionDialog(activity) { acted = true }.apply { show() }.window!!.click(1)
        assertTrue(acted && !custom.isShowing)
        val accounts = AccountsFragment()
        // The accounts sheet is kept in a variable so its view model can be checked after it
        // closes.
        for ((sheet, type) in listOf(SimpleBottomSheet() to 3, ChoiceBottomSheet() to 5, OptionsBottomSheet() to 18, accounts to 26)) {
            sheet.showNow(activity.supportFragmentManager, null)
            sheet.requireDialog().window!!.click(type)
            assertFalse(sheet.isAdded)
        }
        assertNotNull(accounts.mainViewModel.accountsClosed.value)
        val picker = MaterialDatePicker.Builder.datePicker().build()
        picker.showNow(activity.supportFragmentManager, null)
        val toggle = picker.requireView().findViewById<CheckableImageButton>(R.id.mtrl_picker_header_toggle)!!
        ClickDispatcher(picker, 2).onClick(toggle)
        assertTrue(toggle.isChecked)
    }

    /**
     * Type 17 must first open a market: URI; once the store web intent resolves and
     * checkActivities makes unresolved intents fail, the next press must open the web URL instead.
     */
    @Test
    fun mainScreenOpensStoreRulesAndCartCheckout() {
        val activity = launch(MainActivity::class.java)
        activity.window.click(17)
        assertEquals("market", shadowOf(activity).nextStartedActivity.data!!.scheme)
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app"))
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, ResolveInfo().apply { activityInfo = ActivityInfo() })
        shadowOf(activity.application).checkActivities(true)
        activity.window.click(17)
        assertEquals(store.data, shadowOf(activity).nextStartedActivity.data)
        activity.window.click(16)
        // fragments[2] is RafflesFragment, given MainActivity's factory order.
        assertTrue(activity.supportFragmentManager.fragments[2].childFragmentManager.fragments[0] is InfoDialog)
        activity.window.click(15)
        val cart = ShadowDialog.getLatestDialog() as CartDialog
        cart.window!!.click(13)
        // Checkout must be started for result with request code 11, and the cart dialog dismissed.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(11 to CheckoutActivity::class.java.name, started.requestCode to started.intent.component!!.className)
        assertFalse(cart.isShowing)
    }

    /**
     * A wrong password must send a tokenless login and store nothing; the new-password form must
     * show each validation error; a reset then lets the same password sign in, which must hide the
     * keyboard and store a token that later checkout requests carry.
     */
    @Test
    fun signInStoresTheTokenThatCheckoutRequestsCarry() {
        val login = launch(LoginActivity::class.java, "email" to "ana@example.com")
        // fragments[0] and [1] follow LoginActivity's factory order.
        val password = (login.supportFragmentManager.fragments[0] as PasswordFragment).binding!!.edtPassword
        val dao = SooDatabase.getInstance(login).userDao()
        password.setText("wrong")
        login.window.click(28)
        val refused = sent("login").headers
        // Before sign-in there is no Authorization header and the logged-in header reads false.
        assertEquals(null to "false", refused.getFirst("Authorization") to refused.getFirst("x-soo-user-logged"))
        assertNull(runBlocking { dao.getUserToken() })
        val fields = (login.supportFragmentManager.fragments[1] as NewPasswordFragment).binding!!.run { listOf(edtPassword, edtConfirmation) }
        // Each case pairs the typed password and confirmation with the expected error per field;
        // "fresh" and "old" must give only the mismatch text.
        for ((typed, errors) in listOf(listOf("", "") to listOf("Enter a password", null), listOf("fresh", "") to listOf(null, "Confirm the password"),
            listOf("fresh", "old") to listOf(null, "The passwords differ"))) {
            fields.zip(typed).forEach { (field, text) -> field.setText(text) }
            login.window.click(29)
            assertEquals(errors, fields.map { it.error })
        }
        fields.forEach { it.setText("fresh") }
        login.window.click(29)
        // The stub also stores the reset password, so the next login with "fresh" succeeds.
        assertEquals("fresh", sent("password/reset").body.getString("confirmation"))
        val keyboard = login.getSystemService(InputMethodManager::class.java)!!
        // Shown first so the assertion proves the sign-in press hid it.
        keyboard.showSoftInput(password, 0)
        password.setText("fresh")
        login.window.click(28)
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
        // Waits until login's success path has written the token.
        val token = await { runBlocking { dao.getUserToken() } }
        val info = launch(InfoActivity::class.java)
        // Fields get "0" and "1" in layout order, so name is "0" and phone "1".
        info.window.decorView.all().filterIsInstance<EditText>().forEachIndexed { index, field -> field.setText("$index") }
        info.window.click(9)
        assertEquals("0 1", sent("checkout/info").body.run { getString("name") + " " + getString("phone") })
        val checkout = launch(CheckoutActivity::class.java)
        checkout.window.decorView.all().filterIsInstance<EditText>()[0].setText("ring twice")
        checkout.window.click(10)
        val order = sent("orders")
        assertEquals("ring twice", order.body.getString("comment"))
        // The order must carry the stored bearer token and fixed values for the other headers,
        // x-soo-device-id being the literal text null.
        assertEquals(
            listOf("Bearer $token", "true", "application/json", "android", "null", "com.example.app", "5", "2.8.51", "2.8.51", "Soo"),
            listOf("Authorization", "x-soo-user-logged", "Accept", "x-soo-device-platform", "x-soo-device-id", "x-soo-app-id", "x-soo-app-version-code",
                "x-soo-app-version-name", "x-soo-template-version", "x-soo-user-Agent").map { order.headers.getFirst(it) }
        )
    }
}
