package tec.securenet.vpn.stats

import com.alhpavpncore.base.core.log.Logger

/**
 * Records clicks and page visits: one event line each through Logger, with the current portal when one is set.
 */
object StatsUtils {

    fun collectClick(path: String) {
        collect("click $path")
    }

    fun collectPageIn(path: String) {
        collect("page_in $path")
    }

    fun collectPageOut(path: String, millis: Long) {
        collect("page_out $path ${millis}ms")
    }

    private fun collect(event: String) {
        val portal = PortalInfoManager.portal
        Logger.d("StatsUtils", if (portal == null) event else "$event portal=$portal")
    }
}
