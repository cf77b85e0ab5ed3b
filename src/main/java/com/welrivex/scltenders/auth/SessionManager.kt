/*
 * Keeps the signed-in session in one private SharedPreferences file as flat keys, with typed
 * getters that read them back using fallback defaults. saveBackendSession stores the token and
 * signed-in flag, then passes the profile and subscription to saveUserProfile and
 * saveSubscription. saveTwoSearchQuotas can later overwrite the limits those calls wrote. Every
 * write uses apply, which is asynchronous on disk but visible at once to reads through the same
 * preferences. clearUser wipes everything except the biometric and notification choices.
 */
package com.welrivex.scltenders.auth

import android.content.Context
import android.content.SharedPreferences
import com.google.firebase.auth.FirebaseUser
import com.google.gson.Gson
import com.welrivex.scltenders.model.QuotaBucket
import com.welrivex.scltenders.model.UserProfile
import com.welrivex.scltenders.model.UserSubscription

class SessionManager(context: Context) {

    /**
     * Uses the application context so that holding this manager does not keep the passed Activity
     * alive.
     */
    private val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private val gson = Gson()

    /**
     * Store authenticated user's session using SCL Tenders backend data.
     */
    fun saveBackendSession(
        token: String,
        csrfToken: String?,
        user: UserProfile?,
        subscription: UserSubscription?
    ) {
        // The signed-in flag follows the token, so a blank token stores false and isSignedIn stays
        // false.
        prefs.edit()
            .putString(KEY_AUTH_TOKEN, token)
            .putString(KEY_CSRF_TOKEN, csrfToken.orEmpty())
            .putBoolean(KEY_SIGNED_IN, token.isNotBlank())
            .apply()

        // A null user or subscription leaves the previously stored fields as they were rather than
        // clearing them.
        if (user != null) {
            saveUserProfile(user)
        }
        if (subscription != null) {
            saveSubscription(subscription)
        }
    }

    fun saveUserProfile(user: UserProfile) {
        val name = user.name?.takeIf { it.isNotBlank() }
            ?: user.fullName?.takeIf { it.isNotBlank() }
            ?: user.email?.substringBefore("@")
            ?: "Verified Contractor"

        val company = user.company.orEmpty()
        // Only a null mobile falls back to phone; an empty but non-null mobile is stored as empty.
        val mobile = user.mobile ?: user.phone.orEmpty()
        // Tier is never null here, so userTier's own default applies only when no profile was ever
        // saved.
        val tier = user.tier ?: user.role ?: "free"

        // Missing limits become 5 searches and 0 results, the same as the getter defaults. The
        // full profile is also kept as JSON for getCachedUser.
        prefs.edit()
            .putString(KEY_UID, user.id)
            .putString(KEY_NAME, name)
            .putString(KEY_COMPANY, company)
            .putString(KEY_MOBILE, mobile)
            .putString(KEY_EMAIL, user.email.orEmpty())
            .putString(KEY_TIER, tier)
            .putString(KEY_PLAN_NAME, user.planName.orEmpty())
            .putInt(KEY_SEARCH_LIMIT, user.searchLimit ?: 5)
            .putInt(KEY_RESULT_LIMIT, user.resultLimit ?: 0)
            .putString(KEY_USER_JSON, gson.toJson(user))
            .apply()
    }

    fun saveSubscription(sub: UserSubscription) {
        // Missing status and plan id are stored as "trial" and "free".
        prefs.edit()
            .putString(KEY_SUB_STATUS, sub.status ?: "trial")
            .putString(KEY_SUB_EXPIRES, sub.expiresAt ?: "")
            .putString(KEY_SUB_PLAN_ID, sub.planId ?: "free")
            .putString(KEY_SUB_PLAN_NAME, sub.planName.orEmpty())
            .putString(KEY_SUB_JSON, gson.toJson(sub))
            .apply()
    }

    fun saveTwoSearchQuotas(quotas: Map<String, QuotaBucket>?) {
        // A null or empty map returns early and keeps whatever limits are already stored.
        if (quotas.isNullOrEmpty()) return

        // A bucket missing from the map leaves its limit and remaining keys unchanged.
        val live = quotas["live_tender_searches"]
        val closed = quotas["closed_tender_searches"]

        // The inner apply is Kotlin's scope function that fills the editor; the trailing apply()
        // is the editor's write.
        prefs.edit().apply {
            live?.let {
                // -1 marks an unlimited bucket in both the limit key and the remaining key.
                putInt(KEY_SEARCH_LIMIT, if (it.isUnlimited) -1 else it.totalAllowance)
                putInt(KEY_LIVE_REMAINING, if (it.isUnlimited) -1 else it.remaining)
            }
            closed?.let {
                putInt(KEY_RESULT_LIMIT, if (it.isUnlimited) -1 else it.totalAllowance)
                putInt(KEY_CLOSED_REMAINING, if (it.isUnlimited) -1 else it.remaining)
            }
        }.apply()
    }

    // -------------------------------------------------------------------------
    // Firebase auth helpers
    // -------------------------------------------------------------------------

    fun saveUser(user: FirebaseUser) {
        // Sets the flag but no token, so isSignedIn still needs a token saved through
        // saveBackendSession. A null name, email or photo removes that key.
        prefs.edit()
            .putString(KEY_UID, user.uid)
            .putString(KEY_NAME, user.displayName)
            .putString(KEY_EMAIL, user.email)
            .putString(KEY_PHOTO, user.photoUrl?.toString())
            .putBoolean(KEY_SIGNED_IN, true)
            .apply()
    }

    fun clearUser() {
        // These values are read before clear(), and the editor applies clear() before the puts, so
        // the two choices survive.
        val biometric = isBiometricEnabled
        val notif = isNotificationsEnabled
        prefs.edit().clear()
            .putBoolean(KEY_BIOMETRIC_ENABLED, biometric)
            .putBoolean(KEY_NOTIF_ENABLED, notif)
            .apply()
    }

    /**
     * Requires both the stored flag and a non-blank token.
     */
    fun isSignedIn(): Boolean = prefs.getBoolean(KEY_SIGNED_IN, false) && authToken.isNotBlank()

    val authToken: String get() = prefs.getString(KEY_AUTH_TOKEN, "").orEmpty()
    val csrfToken: String get() = prefs.getString(KEY_CSRF_TOKEN, "").orEmpty()
    val userName: String get() = prefs.getString(KEY_NAME, "").orEmpty()
    val userCompany: String get() = prefs.getString(KEY_COMPANY, "").orEmpty()

    fun saveUserGstin(gstin: String) {
        // Normalised, so " 27abc " is stored as "27ABC".
        prefs.edit().putString(KEY_GSTIN, gstin.trim().uppercase()).apply()
    }

    val userGstin: String get() = prefs.getString(KEY_GSTIN, "").orEmpty()

    /**
     * Updates only the local copy, with the same GSTIN normalisation as saveUserGstin.
     */
    fun saveProfileContact(name: String, company: String, email: String, mobile: String, gstin: String) {
        prefs.edit()
            .putString(KEY_NAME, name)
            .putString(KEY_COMPANY, company)
            .putString(KEY_EMAIL, email)
            .putString(KEY_MOBILE, mobile)
            .putString(KEY_GSTIN, gstin.trim().uppercase())
            .apply()
    }

    val userMobile: String get() = prefs.getString(KEY_MOBILE, "").orEmpty()
    val userEmail: String get() = prefs.getString(KEY_EMAIL, "").orEmpty()
    val userUid: String get() = prefs.getString(KEY_UID, "").orEmpty()
    /**
     * Lowercased so that a stored "PRO" still matches the set in isPaidUser.
     */
    val userTier: String get() = (prefs.getString(KEY_TIER, "free") ?: "free").lowercase()

    val subscriptionStatus: String get() = prefs.getString(KEY_SUB_STATUS, "trial") ?: "trial"
    val subscriptionExpiry: String get() = prefs.getString(KEY_SUB_EXPIRES, "").orEmpty()

    val searchLimit: Int get() = prefs.getInt(KEY_SEARCH_LIMIT, 5)
    /**
     * If quotas were never saved, this falls back to the current limit, for example 5 by default.
     */
    val liveRemaining: Int get() = prefs.getInt(KEY_LIVE_REMAINING, searchLimit)
    val resultLimit: Int get() = prefs.getInt(KEY_RESULT_LIMIT, 0)
    /**
     * Falls back to resultLimit in the same way, which is 0 by default.
     */
    val closedRemaining: Int get() = prefs.getInt(KEY_CLOSED_REMAINING, resultLimit)

    /**
     * Any other tier, including "free" or an unknown value, counts as unpaid.
     */
    val isPaidUser: Boolean
        get() = userTier in setOf("lite", "plus", "pro", "enterprise", "custom", "custom_enterprise", "admin")

    /**
     * The subscription plan name comes first, then the profile plan name, then a label from the
     * tier. For example, tier "plus" with no stored names gives "Lite".
     */
    val displayPlanLabel: String get() {
        val storedName = prefs.getString(KEY_SUB_PLAN_NAME, "").orEmpty()
        if (storedName.isNotBlank()) return storedName

        val planName = prefs.getString(KEY_PLAN_NAME, "").orEmpty()
        if (planName.isNotBlank()) return planName

        return when (userTier) {
            "custom", "custom_enterprise" -> "Custom"
            "enterprise" -> "Enterprise"
            "pro" -> "Pro"
            "lite", "plus" -> "Lite"
            else -> if (subscriptionStatus == "trial") "Free Plan" else "Free Plan"
        }
    }

    /**
     * Returns null instead of throwing when nothing is stored or the JSON fails to parse.
     */
    fun getCachedUser(): UserProfile? {
        return try {
            val json = prefs.getString(KEY_USER_JSON, null)
            if (json.isNullOrBlank()) null else gson.fromJson(json, UserProfile::class.java)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * Both toggles default to true when never set, and clearUser keeps them.
     */
    var isBiometricEnabled: Boolean
        get() = prefs.getBoolean(KEY_BIOMETRIC_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_BIOMETRIC_ENABLED, value).apply()

    var isNotificationsEnabled: Boolean
        get() = prefs.getBoolean(KEY_NOTIF_ENABLED, true)
        set(value) = prefs.edit().putBoolean(KEY_NOTIF_ENABLED, value).apply()

    /**
     * These strings are the on-disk keys, so renaming one leaves values saved under the old name
     * unread.
     */
    companion object {
        private const val PREFS_NAME = "scl_session"
        private const val KEY_SIGNED_IN = "is_signed_in"
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_CSRF_TOKEN = "csrf_token"
        private const val KEY_UID = "uid"
        private const val KEY_NAME = "display_name"
        private const val KEY_COMPANY = "company_name"
        private const val KEY_MOBILE = "mobile_number"
        private const val KEY_EMAIL = "email"
        private const val KEY_PHOTO = "photo_url"
        private const val KEY_GSTIN = "gstin_number"
        private const val KEY_TIER = "tier"
        private const val KEY_PLAN_NAME = "plan_name"
        private const val KEY_SUB_STATUS = "sub_status"
        private const val KEY_SUB_EXPIRES = "sub_expires"
        private const val KEY_SUB_PLAN_ID = "sub_plan_id"
        private const val KEY_SUB_PLAN_NAME = "sub_plan_name"
        private const val KEY_SUB_JSON = "sub_json"
        private const val KEY_USER_JSON = "user_json"
        private const val KEY_SEARCH_LIMIT = "search_limit"
        private const val KEY_LIVE_REMAINING = "live_remaining"
        private const val KEY_RESULT_LIMIT = "result_limit"
        private const val KEY_CLOSED_REMAINING = "closed_remaining"
        private const val KEY_BIOMETRIC_ENABLED = "biometric_enabled"
        private const val KEY_NOTIF_ENABLED = "notif_enabled"
    }
}
