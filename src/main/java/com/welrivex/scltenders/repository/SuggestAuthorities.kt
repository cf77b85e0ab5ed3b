/*
 * Sends the query text to api.suggestAuthorities and returns the Retrofit Response unchanged.
 */
package com.welrivex.scltenders.repository

import com.welrivex.scltenders.model.SuggestionResponse
import retrofit2.Response

internal suspend fun TenderRepository.fetchAuthoritySuggestions(query: String): Response<SuggestionResponse> =
    api.suggestAuthorities(query)
