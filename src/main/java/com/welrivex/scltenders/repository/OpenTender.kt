/*
 * Wraps tenderId in an OpenTenderRequest and sends it through api.openTender, returning the
 * Response unchanged.
 */
package com.welrivex.scltenders.repository

import com.welrivex.scltenders.model.OpenTenderRequest
import com.welrivex.scltenders.model.OpenTenderResponse
import retrofit2.Response

internal suspend fun TenderRepository.fetchOpenTender(tenderId: String): Response<OpenTenderResponse> =
    api.openTender(OpenTenderRequest(tenderId))
