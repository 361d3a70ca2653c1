package tec.securenet.vpn.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.alhpavpncore.base.core.log.Logger
import com.alhpavpncore.base.core.utils.lang.ObjectStore
import tec.securenet.vpn.extension.toResString

/**
 * Shows toasts on the application context from any thread; a toast that fails is only logged.
 */
object SafeToast {

    fun showToast(resId: Int, duration: Int) {
        showToast(resId.toResString(), duration)
    }

    fun showToast(text: String, duration: Int) {
        Handler(Looper.getMainLooper()).post {
            try {
                Toast.makeText(ObjectStore.getContext(), text, duration).show()
            } catch (e: Exception) {
                Logger.d("SafeToast", "show toast exception: $e")
            }
        }
    }
}
