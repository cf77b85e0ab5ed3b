/*
 * Forwards every search filter to api.searchTenders in the same order and returns the Response
 * unchanged.
 */
package com.welrivex.scltenders.repository

import com.welrivex.scltenders.model.SearchResponse
import retrofit2.Response

/**
 * Only status is non-null; the other filters accept null, and page and limit are passed on as
 * given without checks.
 */
internal suspend fun TenderRepository.fetchSearchTenders(
    query: String?,
    state: String?,
    category: String?,
    valueBracket: String?,
    portal: String?,
    workNature: String?,
    status: String,
    subStatus: String?,
    sort: String?,
    page: Int,
    limit: Int,
): Response<SearchResponse> = api.searchTenders(
    query,
    state,
    category,
    valueBracket,
    portal,
    workNature,
    status,
    subStatus,
    sort,
    page,
    limit,
)
