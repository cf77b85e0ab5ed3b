/*
 * Forwards limit to api.getLiveTenders and returns the Retrofit Response unchanged, so callers
 * inspect it themselves.
 */
package com.welrivex.scltenders.repository

import com.welrivex.scltenders.model.SearchResponse
import retrofit2.Response

internal suspend fun TenderRepository.fetchLiveTenders(limit: Int): Response<SearchResponse> =
    api.getLiveTenders(limit)
