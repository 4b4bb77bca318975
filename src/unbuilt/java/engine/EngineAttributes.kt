/*
 * Holds the engine-capabilities key and a one-element default capability set.
 */
package engine

public object EngineAttributes {
    public val capabilitiesKey: po.a_2<Map<EngineCapability<*>, Any>> = po.a_2("EngineCapabilities")

    public val defaultCapabilities: Set<eo.u0_2.b_2> = setOf(eo.u0_2.d)
}
