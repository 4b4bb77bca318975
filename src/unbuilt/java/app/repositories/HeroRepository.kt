package app.repositories

import base.BaseRepository
import errors.EmptyResultCode
import errors.EmptyResultException
import com.weldaria.maker.repositories.remote.api.MsStagingApi
import com.weldaria.maker.repositories.remote.dto.hero.HeroConfigDto
import repoconfig.RepositoryConfig

class HeroRepository(config: RepositoryConfig, private val stagingApi: MsStagingApi) :
    BaseRepository(config) {

  /**
   * Always sends no-cache, so forceLoad has no effect here. A missing body throws the pu.i error,
   * while an empty list throws EmptyResultException.
   */
  suspend fun getHeroConfig(): HeroConfigDto {
    // get from remote
    val response = stagingApi.getHero(cacheControl = "no-cache", authorization = getAuthorization())

    if (response.a.c() && response.b != null) {
      val data = response.b!!

      // A missing list is accepted, only an empty one is an error
      if (data.data?.isEmpty() != true) return data
      else throw EmptyResultException(EmptyResultCode.HERO.message())
    } else throw pu.i(response)
  }
}
