/*
 * Returns the list from the connection's e.a() with each entry cast to X509Certificate; a null e
 * throws.
 */
package app.connection

import java.security.cert.X509Certificate
import app.connection.f_2

internal class PeerCertificateList(private val connection: f_2) : Function0<List<X509Certificate>> {

    override fun invoke(): List<X509Certificate> {
        return connection.e!!.a().map { it as X509Certificate }
    }

}
