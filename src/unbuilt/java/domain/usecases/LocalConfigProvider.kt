/*
 * Declares a class that keeps a LocalConfig privately and exposes nothing.
 */
package domain.usecases

import app.config.LocalConfig

class LocalConfigProvider(private val localConfig: LocalConfig)
