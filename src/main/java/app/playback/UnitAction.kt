/*
 * Shared no-op lambda, the default onConnected callback in NetworkReceiver.
 */
package app.playback

internal val UnitAction = {}
