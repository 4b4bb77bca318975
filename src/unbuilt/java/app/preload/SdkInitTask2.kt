package app.preload

private object SdkInitTask2 {
    /**
     * Suspends while fetchAppConfigurations runs and returns its result unchanged.
     */
    suspend fun run() = Dependencies.Settings.fetchAppConfigurations()
}
