/*
 * Resolves hosts through the system resolver, listing IPv4 addresses before IPv6 ones, each group
 * in resolver order.
 */
package com.renlara.network.provider.retrofit

import java.net.Inet6Address
import java.net.InetAddress
import okhttp3.Dns

class DnsSelector : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        return Dns.SYSTEM.lookup(hostname).sortedBy { it is Inet6Address }
    }
}
