/*
 * An empty class with no members, so it carries no data.
 */
package tec.securenet.vpn.bean

class VPNProfile
