/*
 * Describes an update check reply: whether a newer build exists, its version name and code, where
 * to download it, its size text, and whether the update is mandatory.
 */
package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName

/**
 * Gson fills apkUrl from apk_url, or from apk_download_url when the reply uses that key instead;
 * absent booleans stay false.
 */
data class AppUpdateCheckResponse(
    @SerializedName("success") val success: Boolean = false,
    @SerializedName("update_available") val updateAvailable: Boolean = false,
    @SerializedName("latest_version_name") val latestVersionName: String? = null,
    @SerializedName("latest_version_code") val latestVersionCode: Int? = null,
    @SerializedName(value = "apk_url", alternate = ["apk_download_url"])
    val apkUrl: String? = null,
    @SerializedName("download_center_url") val downloadCenterUrl: String? = null,
    @SerializedName("file_size_formatted") val fileSizeFormatted: String? = null,
    @SerializedName("mandatory_update") val mandatoryUpdate: Boolean = false
)
