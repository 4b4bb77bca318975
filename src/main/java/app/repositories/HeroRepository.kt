package app.repositories

import base.BaseRepository
import errors.EmptyResultCode
import errors.EmptyResultException
import com.weldaria.maker.repositories.remote.api.MsStagingApi
import com.weldaria.maker.repositories.remote.dto.hero.HeroConfigDto
import repoconfig.RepositoryConfig
import retrofit2.HttpException

class HeroRepository(config: RepositoryConfig, private val stagingApi: MsStagingApi) :
    BaseRepository(config) {

  /**
   * Always sends no-cache, so forceLoad has no effect here. A failed call or a missing body throws HttpException,
   * while an empty list throws EmptyResultException.
   */
  suspend fun getHeroConfig(): HeroConfigDto {
    // get from remote
    val response = stagingApi.getHero(cacheControl = "no-cache", subscriptionKey = subscriptionKey())

    if (response.isSuccessful && response.body() != null) {
      val data = response.body()!!

      // A missing list is accepted, only an empty one is an error
      if (data.data?.isEmpty() != true) return data
      else throw EmptyResultException(EmptyResultCode.HERO.message())
    } else throw HttpException(response)
  }
}
