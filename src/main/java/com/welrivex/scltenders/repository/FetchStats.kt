/*
 * Suspends on api.getStats and returns its Retrofit Response with no checks here.
 */
package com.welrivex.scltenders.repository

import com.welrivex.scltenders.model.StatsResponse
import retrofit2.Response

internal suspend fun TenderRepository.fetchStats(): Response<StatsResponse> = api.getStats()
