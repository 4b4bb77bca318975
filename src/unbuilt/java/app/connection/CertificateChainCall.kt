/*
 * Computes a certificate list by calling a on settings.b with address.i.d and
 * peerCertificates.a(); a null b throws.
 */
package app.connection

import java.security.cert.Certificate
import jt.a_2
import jt.g
import jt.s_2

internal class CertificateChainCall(
    private val settings: g,
    private val peerCertificates: s_2,
    private val address: a_2
) : Function0<List<Certificate>> {

    override fun invoke(): List<Certificate> {
        return settings.b!!.a(address.i.d, peerCertificates.a())
    }

}
