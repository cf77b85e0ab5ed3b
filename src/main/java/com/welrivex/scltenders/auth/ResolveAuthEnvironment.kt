/*
 * Suspending AuthActivity shortcut that delegates environment resolution to the shared API client.
 */
package com.welrivex.scltenders.auth

import com.welrivex.scltenders.network.ApiClient

internal suspend fun AuthActivity.resolveAuthEnvironment() {
    ApiClient.resolveActiveEnvironment()
}
