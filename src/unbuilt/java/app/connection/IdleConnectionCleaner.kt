package app.connection

import kt.b_2
import app.dispatch.a_2
import app.connection.f_2
import app.connection.j_2

internal class IdleConnectionCleaner(
    private val pool: j_2,
    name: String
) : a_2(name, true) {

    override fun a(): Long {
        // One reading is reused throughout, so the recheck before eviction can match q exactly.
        val now = System.nanoTime()
        var inUseConnectionCount = 0
        var idleConnectionCount = 0
        var longestIdleConnection: f_2? = null
        // Starts at MIN_VALUE so the first idle connection always becomes the longest.
        var longestIdleDurationNs = Long.MIN_VALUE

        // Find either a connection to evict, or the time that the next check is due.
        for (connection in pool.e) {
            synchronized(connection) {
                // A positive count marks the connection in use, and this pass never evicts it.
                if (pool.b(connection, now) > 0) {
                    inUseConnectionCount++
                } else {
                    idleConnectionCount++

                    val idleDurationNs = now - connection.q
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleDurationNs = idleDurationNs
                        longestIdleConnection = connection
                    }
                }
            }
        }

        when {
            // Evict when the oldest idle connection has idled at least pool.b ns, or idle
            // connections outnumber pool.a.
            longestIdleDurationNs >= pool.b
                    || idleConnectionCount > pool.a -> {
                // We've found a connection to evict. Remove it from the list, then close it below
                // (outside of the synchronized block).
                with(longestIdleConnection!!) {
                    synchronized(this) {
                        if (p.isNotEmpty()) return 0L // Was not idle.
                        if (q + longestIdleDurationNs != now) return 0L // No longer the longest.
                        j = true
                        pool.e.remove(longestIdleConnection)
                    }
                    b_2.e(d!!)
                }
                if (pool.e.isEmpty()) pool.c.a()
                // Clean up again immediately.
                return 0L
            }
            idleConnectionCount > 0 -> {
                // A connection will be ready to evict soon.
                return pool.b - longestIdleDurationNs
            }
            inUseConnectionCount > 0 -> {
                // All connections are in use. It'll be at least the keep alive duration 'til we run
                // again.
                return pool.b
            }
            else -> {
                // No connections, idle or in use.
                return -1
            }
        }
    }

}
