/*
 * An OkHttp interceptor that adds an auth token, when one is stored, plus fixed app and device
 * headers to every request. The token is read from the local user database on each call. URLs with
 * web-socket schemes are rewritten to their HTTP form before the request goes on down the chain.
 */
package app.network

import android.content.Context
import android.provider.Settings

import com.soo.app.R
import com.soo.app.core.data.db.SooDatabase

import dao.UserDao

import java.net.URLEncoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response

import timber.log.Timber

import utils.hasText

class ApiInterceptor(val context: Context) : Interceptor {

    /**
     * The DAO is taken once, when the interceptor is built, and reused for every request.
     */
    val dao: UserDao = SooDatabase.getInstance(context).userDao()

    override fun intercept(chain: Chain): Response {
        val original = chain.request()
        val requestBuilder = original.newBuilder()
        // `runBlocking` blocks the calling thread until the token query on the IO dispatcher
        // returns.
        val userToken = runBlocking (Dispatchers.IO){ dao.getUserToken() }
        var url = original.url.toString()
        Timber.d( "intercept Url $url")
        if (hasText(userToken)) {
            requestBuilder.addHeader("Authorization", "Bearer $userToken")
        }
        val android_id: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        try {
            // The app name is URL-encoded so the header holds only ASCII, which OkHttp requires of
            // header values. If encoding fails, this header is left out and the request still goes
            // on.
            val name = URLEncoder.encode(context.getString(R.string.app_name), "UTF-8")
            requestBuilder.addHeader("x-soo-user-Agent", name)
        }
        catch (e: Exception) {
            //failed to encode
            Timber.e(e, "failed to encode app name "+ context.getString(R.string.app_name));

        }
        requestBuilder.addHeader("Accept", "application/json")
        requestBuilder.addHeader("x-soo-device-platform", "android")
        // A missing device id is sent as the literal text "null".
        requestBuilder.addHeader("x-soo-device-id", android_id ?: "null")
        requestBuilder.addHeader("x-soo-app-id", "com.example.app")
        requestBuilder.addHeader("x-soo-app-version-code", "5")
        requestBuilder.addHeader("x-soo-app-version-name", "2.8.51")
        requestBuilder.addHeader(
            "x-soo-template-version",
            "2.8.51"
        )

        // The same `hasText` check that guards the Authorization header, sent as "true" or
        // "false".
        requestBuilder.addHeader("x-soo-user-logged", hasText(userToken).toString())

        // Web socket schemes are mapped to their HTTP equivalents before parsing the URL
        if (url.startsWith("ws:", true)) {
            url = url.substring(3)
            url = "http:$url"
        }
        else if (url.startsWith("wss:", true)){
            url = url.substring(4)
            url = "https:$url"
        }

        val urlBuilder = url.toHttpUrl().newBuilder();
        requestBuilder.url(urlBuilder.build());
        val request = requestBuilder.build()
        return chain.proceed(request)
    }
}
