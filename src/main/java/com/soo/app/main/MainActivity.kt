/*
 * App-wide wiring and the network layer. SooApp lazily creates the SQLite helper and an OkHttp
 * client carrying ApiInterceptor, both kept for the whole process. MainViewModel, shared by the
 * fragments of an activity, sends JSON bodies through call and holds form values such as name and
 * phone that fragments fill before the matching call. login stores the returned token through
 * UserDao. MainActivity stacks four screens and gives the balance screen its cart action.
 */
package com.soo.app.main

import account.ProfileFragment
import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.network.ApiInterceptor
import base.HostActivity
import cart.CartDialog
import com.soo.app.R
import com.soo.app.core.data.db.SooDatabase
import com.soo.app.splash.UpdateFragment
import events.Event
import forms.FormState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import rewards.BalanceFragment
import rewards.RafflesFragment
import timber.log.Timber

class SooApp : Application() {
    /**
     * Built on first use and reused afterwards, so every screen reaches the same helper.
     */
    val database by lazy { SooDatabase(this) }
    val client by lazy { OkHttpClient.Builder().addInterceptor(ApiInterceptor(this)).build() }

    override fun onCreate() {
        super.onCreate()
        // From process start, Timber log calls go to logcat.
        Timber.plant(Timber.DebugTree())
    }
}

class UserState(val requiresConfirmation: Boolean?)

/**
 * With activityViewModels the activity's intent extras seed savedState, which is where login and
 * resetPassword read email.
 */
class MainViewModel(application: Application, private val savedState: SavedStateHandle) : AndroidViewModel(application) {
    private val dao = SooDatabase.getInstance(application).userDao()
    val userState = MutableLiveData<UserState>()
    val accountsClosed = MutableLiveData<Event<Boolean>>()
    val state = MutableLiveData<FormState>()
    var name = ""
    var phone = ""
    var reason: String? = null

    /**
     * Runs on the IO dispatcher; errors inside, including a non-2xx status whose HTTP reason
     * becomes the message, come back as Result.failure. With fields the request is a POST of them
     * as one JSON object, with none a GET. Example: saveInfo posts {"name":…, "phone":…} to
     * api_url + "checkout/info".
     */
    private suspend fun call(path: String, vararg fields: Pair<String, Any?>) = withContext(Dispatchers.IO) {
        runCatching {
            val app = getApplication<SooApp>()
            val request = Request.Builder().url(app.getString(R.string.api_url) + path)
            // Pairs with a null value, such as an unset email or reason, are left out of the JSON
            // object.
            if (fields.isNotEmpty()) request.post(JSONObject(mapOf(*fields)).toString().toRequestBody())
            // use closes the response even when check fails.
            app.client.newCall(request.build()).execute().use { response ->
                check(response.isSuccessful) { response.message }
                // A body that is not a JSON object throws here, which runCatching turns into a
                // failure.
                JSONObject(response.body!!.string())
            }
        }
    }

    /**
     * Only a successful response's token is saved, replacing any stored one; a failure leaves the
     * table as it was.
     */
    suspend fun login(password: String) {
        call("login", "email" to savedState.get<String>("email"), "password" to password)
            .onSuccess { dao.saveUserToken(it.getString("token")) }
    }

    suspend fun resetPassword(password: String, confirmation: String) =
        call("password/reset", "email" to savedState.get<String>("email"), "password" to password, "confirmation" to confirmation)

    /**
     * Sends whatever InfoFragment last typed, empty strings if nothing was typed.
     */
    suspend fun saveInfo() = call("checkout/info", "name" to name, "phone" to phone)

    suspend fun submitOrder(comment: String) = call("orders", "comment" to comment)

    suspend fun saveAddress(address: String, complement: String, number: String, neighborhood: String, reference: String, checkout: Boolean): Unit = TODO()

    suspend fun validateAddress(address: String, checkout: Boolean): Unit = TODO()

    suspend fun disableAccount() = call("account/disable", "reason" to reason)
}

/**
 * Fragments are added in this order, so index 2 in the fragment manager is RafflesFragment.
 */
class MainActivity : HostActivity(null, ::ProfileFragment, ::BalanceFragment, ::RafflesFragment, ::UpdateFragment) {
    /**
     * Runs as each fragment attaches, before its view exists, so BalanceFragment's onAction is set
     * before its button can be pressed.
     */
    override fun onAttachFragment(fragment: Fragment) {
        if (fragment is BalanceFragment) fragment.onAction = { CartDialog(this, true, this).show() }
    }
}
