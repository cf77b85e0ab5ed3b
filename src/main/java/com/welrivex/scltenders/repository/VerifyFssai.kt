/*
 * Passes the license string to api.verifyFssai as given and returns the Retrofit Response
 * unchanged.
 */
package com.welrivex.scltenders.repository

import com.welrivex.scltenders.model.FssaiVerifyResponse
import retrofit2.Response

internal suspend fun TenderRepository.fetchFssaiVerification(license: String): Response<FssaiVerifyResponse> =
    api.verifyFssai(license)
