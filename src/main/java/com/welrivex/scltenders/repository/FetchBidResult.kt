/*
 * Passes the bid id to api.getBidResult and returns the Retrofit Response unchanged.
 */
package com.welrivex.scltenders.repository

import com.welrivex.scltenders.model.BidResultResponse
import retrofit2.Response

internal suspend fun TenderRepository.fetchBidResult(bId: String): Response<BidResultResponse> =
    api.getBidResult(bId)
