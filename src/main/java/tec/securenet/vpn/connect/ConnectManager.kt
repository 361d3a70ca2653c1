/*
 * Keeps shared VPN connection state in one singleton whose fields any caller can read or change.
 */
package tec.securenet.vpn.connect

import androidx.lifecycle.MutableLiveData

import tec.securenet.vpn.bean.VPNProfile
import tec.securenet.vpn.bean.VPNServer

/**
 * VPN连接管理类
 * */
object ConnectManager {

    /**
     * Starts with no value set, so observers receive nothing until one is posted.
     */
    var vpnRunning: MutableLiveData<Boolean> = MutableLiveData()

    // 记录SDK开始连接的时间
    var sdkStartConnectTime = 0L

    // 当前连接的服务器信息
    var currentProfile: VPNProfile? = null

    // 当前连接状态
    var currentState = 0

    // 当前连接服务器信息
    var currentSelectedServer: VPNServer? = null

    // 是否连接
    var isRunning = false

}
