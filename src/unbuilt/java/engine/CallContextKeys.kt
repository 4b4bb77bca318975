/*
 * Shared keys: a coroutine name that marks request contexts, and a client-config key.
 */
package engine

import kotlinx.coroutines.CoroutineName

public object CallContextKeys {
    public val CALL_CONTEXT_KEY: CoroutineName = CoroutineName("call-context")
    public val CLIENT_CONFIG_KEY: po.a_2<yn.c_2<*>> = po.a_2("client-config")
}
