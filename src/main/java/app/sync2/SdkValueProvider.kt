/*
 * Exposes the interactions repository getter as a function for lazy initialization.
 */
package app.sync2

import app.di.Dependencies

internal val SdkValueProvider = Dependencies::interactionsRepository
