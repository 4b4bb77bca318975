/*
 * Open base configuration class exposing a pool size fixed at four.
 */
package engine

public open class ConfigBase {
    public val poolSize: Int = 4
}
