/*
 * Sends the query text to api.suggestBidders and returns the Retrofit Response unchanged.
 */
package com.welrivex.scltenders.repository

import com.welrivex.scltenders.model.SuggestionResponse
import retrofit2.Response

internal suspend fun TenderRepository.fetchBidderSuggestions(query: String): Response<SuggestionResponse> =
    api.suggestBidders(query)
