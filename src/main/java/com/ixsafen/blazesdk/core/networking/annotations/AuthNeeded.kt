package com.ixsafen.blazesdk.core.networking.annotations

/**
 * Marks an API call that carries the user's token; the client adds it as a bearer header.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class AuthNeeded
