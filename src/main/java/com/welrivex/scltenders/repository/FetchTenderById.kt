/*
 * Looks up one tender through api.getTenderById; callers must check isSuccessful and a body that
 * may be null.
 */
package com.welrivex.scltenders.repository

import com.welrivex.scltenders.model.SingleTenderResponse
import retrofit2.Response

internal suspend fun TenderRepository.fetchTenderById(id: String): Response<SingleTenderResponse> =
    api.getTenderById(id)
