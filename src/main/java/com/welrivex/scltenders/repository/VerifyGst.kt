/*
 * Passes query to api.verifyGst as given and returns its Retrofit Response for the caller to
 * check.
 */
package com.welrivex.scltenders.repository

import com.welrivex.scltenders.model.GstVerifyResponse
import retrofit2.Response

internal suspend fun TenderRepository.fetchGstVerification(query: String): Response<GstVerifyResponse> =
    api.verifyGst(query)
