/*
 * An empty class: no fields, constructor arguments or methods.
 */
package tec.securenet.vpn.bean

class VPNServer
