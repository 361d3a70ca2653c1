package tec.securenet.vpn

import android.app.Application
import com.alhpavpncore.base.core.utils.lang.ObjectStore

/**
 * The app's start: hands its context to ObjectStore, which the extension helpers read.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        ObjectStore.setContext(this)
    }
}
