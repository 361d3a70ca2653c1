package tec.securenet.vpn.video

/**
 * Private to this file, so only code here can read it.
 */
private const val PVE = "/foryou/x/x"
