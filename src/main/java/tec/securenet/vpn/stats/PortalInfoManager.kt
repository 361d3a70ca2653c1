package tec.securenet.vpn.stats

import android.content.Context
import android.content.Intent

/**
 * Reads the parameter that a portal (push) notification puts in the launch intent.
 */
object PortalInfoManager {

    private const val KEY_PORTAL = "portal"

    var portal: String? = null
        private set

    fun parseIntent(context: Context, intent: Intent?) {
        val value = intent?.getStringExtra(KEY_PORTAL) ?: return
        // Removed once read, so the same intent is not reported again.
        intent.removeExtra(KEY_PORTAL)
        portal = value
        StatsUtils.collectClick("/portal/open")
    }
}
