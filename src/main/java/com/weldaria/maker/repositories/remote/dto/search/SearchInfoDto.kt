package com.weldaria.maker.repositories.remote.dto.search

/**
 * The common base of the search result items.
 */
open class SearchInfoDto
