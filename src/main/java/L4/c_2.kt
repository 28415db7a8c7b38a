// Stand-in for the logging facade: debug and error lines to android.util.Log.
package L4

import android.util.Log

object c_2 {
    object a {
        fun c(message: String) = Log.d("Soo", message)

        fun e(throwable: Throwable, message: String) = Log.e("Soo", message, throwable)
    }
}
