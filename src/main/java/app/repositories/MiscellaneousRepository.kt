/*
 * Holds the MsMiscellaneousApi client alongside BaseRepository's configuration and has no logic of
 * its own.
 */
package app.repositories

import base.BaseRepository
import com.weldaria.maker.repositories.remote.api.MsMiscellaneousApi
import repoconfig.RepositoryConfig

class MiscellaneousRepository(

    config: RepositoryConfig,

    val miscellaneousApi: MsMiscellaneousApi

) : BaseRepository(config)
