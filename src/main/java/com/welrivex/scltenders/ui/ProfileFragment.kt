/*
 * Shows the signed-in account's profile: name, initials, contact details, plan badge, expiry,
 * quotas and two preference switches, all read from SessionManager. Buttons open other screens. On
 * view creation it binds the cached session values, wires the buttons, then starts a background
 * sync that calls the auth-me and devices endpoints, saves what comes back into the session and
 * rebinds. A 401 from the server, or a confirmed sign-out, clears the session and restarts at
 * AuthActivity. The binding exists only between onCreateView and onDestroyView, so the coroutines
 * check `_binding` or `isAdded` before touching views or the context.
 */
package com.welrivex.scltenders.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.welrivex.scltenders.auth.AuthActivity
import com.welrivex.scltenders.auth.SessionManager
import com.welrivex.scltenders.databinding.FragmentProfileBinding
import com.welrivex.scltenders.network.ApiClient
import com.welrivex.scltenders.util.UiInsetsHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class ProfileFragment : Fragment() {

    /**
     * Backing field for the view binding; it is null whenever no view exists.
     */
    private var _binding: FragmentProfileBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so async paths guard on
     * `_binding` before using it.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Keep the toolbar below the status bar
        UiInsetsHelper.applyTopStatusBarPadding(binding.topToolbarProfile)

        bindFromSession()
        setupListeners()

        // Silently refresh plan, quota and device details from the server
        syncAccountFromServer()
    }

    /**
     * Public entry that rebinds the views from the cached session without any network call.
     */
    fun refreshFromSession() {
        bindFromSession()
    }

    override fun onResume() {
        super.onResume()
        // Rebinding on every resume picks up session values that were written while this fragment
        // was not in front.
        bindFromSession()
    }

    private fun bindFromSession() {
        // Guard for calls that arrive without a view, such as refreshFromSession or a finished
        // sync.
        if (_binding == null) return
        val session = SessionManager(requireContext())
        // The fallback name also feeds buildInitials, so an unnamed account shows "ST".
        val displayName = session.userName.ifBlank { "SCL Tenders Member" }

        binding.tvProfileName.text = displayName
        binding.tvProfileInitials.text = buildInitials(displayName)
        binding.tvProfileCompany.text = session.userCompany.ifBlank { "Company profile not added" }

        val contactParts = listOfNotNull(
            session.userEmail.takeIf { it.isNotBlank() },
            session.userMobile.takeIf { it.isNotBlank() }
        )
        // Blank values are dropped first, so email only gives just the email, both give "email •
        // mobile", and neither gives an empty string that falls back to "Verified Account".
        binding.tvProfileEmailMobile.text = contactParts.joinToString(" • ").ifBlank { "Verified Account" }

        val planLabel = session.displayPlanLabel
        // Only the first character is uppercased, e.g. "active" becomes "Active".
        val statusLabel = session.subscriptionStatus.replaceFirstChar { it.uppercase() }
        binding.tvProfilePlanBadge.text = "$planLabel • $statusLabel"

        // Keeps the first ten characters, which is the date part if the stored expiry is an
        // ISO-8601 timestamp.
        val expiryStr = session.subscriptionExpiry.take(10)
        binding.tvProfileExpiry.text = if (expiryStr.isNotBlank()) "Valid until $expiryStr" else "Single-Device Protected"

        // Remaining quota against its limit; negative, very large or enterprise limits show as unlimited
        val searchLimit = session.searchLimit
        val liveRemaining = session.liveRemaining
        // Branch order matters: negatives are already caught by the first branch, so the second
        // one only sees zero. Limit 20 with remaining -3 shows "0 / 20"; limit 500 shows
        // "Unlimited".
        binding.tvQuotaSearch.text = when {
            searchLimit < 0 || searchLimit >= 500 || session.userTier == "enterprise" -> "Unlimited"
            searchLimit <= 0 -> "0"
            else -> "${liveRemaining.coerceAtLeast(0)} / $searchLimit"
        }

        val resultLimit = session.resultLimit
        val closedRemaining = session.closedRemaining
        binding.tvQuotaResults.text = when {
            resultLimit < 0 || resultLimit >= 500 || session.userTier == "enterprise" -> "Unlimited"
            // A zero result limit shows "Upgrade" where the search quota would show "0".
            resultLimit <= 0 -> "Upgrade"
            else -> "${closedRemaining.coerceAtLeast(0)} / $resultLimit"
        }

        // App version
        binding.tvAppVersionLabel.text = "SCL Tenders Android v4.0.0 (Build 7)"

        // Preference switches
        binding.switchBiometric.setOnCheckedChangeListener(null)
        // The listener was detached just above, so this programmatic set does not write back to
        // the session or show a toast. It is reattached on every bind.
        binding.switchBiometric.isChecked = session.isBiometricEnabled
        binding.switchBiometric.setOnCheckedChangeListener { _, isChecked ->
            session.isBiometricEnabled = isChecked
            Toast.makeText(requireContext(), if (isChecked) "Biometric unlock enabled" else "Biometric unlock disabled", Toast.LENGTH_SHORT).show()
        }

        // Same detach, set and reattach order as the biometric switch.
        binding.switchNotifications.setOnCheckedChangeListener(null)
        binding.switchNotifications.isChecked = session.isNotificationsEnabled
        binding.switchNotifications.setOnCheckedChangeListener { _, isChecked ->
            session.isNotificationsEnabled = isChecked
            Toast.makeText(requireContext(), if (isChecked) "Live tender notifications enabled" else "Notifications muted", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Runs once per view. The three desk buttons open the same activity and differ only in the
     * "tab" extra: 0, 1 and 2.
     */
    private fun setupListeners() {
        binding.btnRefreshProfile.setOnClickListener {
            syncAccountFromServer(showToastOnComplete = true)
        }

        binding.btnSavedBookmarks.setOnClickListener {
            startActivity(Intent(requireContext(), SavedTendersActivity::class.java))
        }

        binding.btnUpgradePlan.setOnClickListener {
            startActivity(Intent(requireContext(), PricingCheckoutActivity::class.java))
        }

        binding.btnAccountDesk.setOnClickListener {
            val intent = Intent(requireContext(), InvoicesSupportActivity::class.java).apply {
                putExtra("tab", 0)
            }
            startActivity(intent)
        }

        binding.btnInvoicesDesk.setOnClickListener {
            val intent = Intent(requireContext(), InvoicesSupportActivity::class.java).apply {
                putExtra("tab", 1)
            }
            startActivity(intent)
        }

        binding.btnSupportDesk.setOnClickListener {
            val intent = Intent(requireContext(), InvoicesSupportActivity::class.java).apply {
                putExtra("tab", 2)
            }
            startActivity(intent)
        }

        binding.btnProfileAlerts.setOnClickListener {
            startActivity(Intent(requireContext(), AlertsActivity::class.java))
        }

        binding.btnProfileCrm.setOnClickListener {
            startActivity(Intent(requireContext(), CrmPipelineActivity::class.java))
        }

        binding.btnCheckUpdate.setOnClickListener {
            checkAppUpdate()
        }

        binding.btnLogout.setOnClickListener {
            confirmAndSignOut()
        }
    }

    /**
     * Runs in the view lifecycle scope, so destroying the view cancels it. The auth-me call runs
     * first, and a 401 there returns before the devices call is made. Other failed responses are
     * skipped without a message.
     */
    private fun syncAccountFromServer(showToastOnComplete: Boolean = false) {
        viewLifecycleOwner.lifecycleScope.launch {
            val session = SessionManager(requireContext())
            try {
                // Refresh profile & subscription
                val meResponse = ApiClient.service.getAuthMe()
                // The server rejected this session, so local user data is cleared before leaving
                // for the sign-in screen.
                if (meResponse.code() == 401) {
                    session.clearUser()
                    navigateToAuth("Session invalidated or signed in on another device.")
                    return@launch
                }
                if (meResponse.isSuccessful && meResponse.body() != null) {
                    val body = meResponse.body()!!
                    body.user?.let { session.saveUserProfile(it) }
                    body.subscription?.let { session.saveSubscription(it) }
                    session.saveTwoSearchQuotas(body.quotas)
                }

                // Refresh Active devices count
                val devResponse = ApiClient.service.getDevices()
                // Device count is written straight to the view, because bindFromSession does not
                // set this label.
                if (devResponse.isSuccessful && devResponse.body() != null && _binding != null) {
                    val devBody = devResponse.body()!!
                    // A non-positive activeCount falls back to the list size. With activeCount 0
                    // and 3 devices, the label is "3 Active"; if both are 0, it shows "1 Active".
                    val activeCount = devBody.activeCount.takeIf { it > 0 } ?: devBody.devices.size
                    binding.tvActiveDevices.text = if (activeCount > 0) "$activeCount Active" else "1 Active"
                }

                // Rebinds after the saves so the new plan and quota values appear. The check is
                // needed because the fragment may have detached while the calls were suspended.
                if (isAdded && _binding != null) {
                    bindFromSession()
                    if (showToastOnComplete) {
                        Toast.makeText(requireContext(), "Account synced", Toast.LENGTH_SHORT).show()
                    }
                }
            } catch (e: Exception) {
                // Only a manual refresh reports failure; the sync started from onViewCreated fails
                // silently, and a sync cancelled with its view is no failure.
                if (showToastOnComplete && isAdded && e !is CancellationException) {
                    Toast.makeText(requireContext(), "Offline — showing cached plan details", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun checkAppUpdate() {
        Toast.makeText(requireContext(), "Checking for updates…", Toast.LENGTH_SHORT).show()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Sends build 7, the same build number shown in the version label.
                val response = ApiClient.service.checkAppUpdate(7)
                // The response can arrive after the fragment has detached, and then requireContext
                // would throw.
                if (!isAdded) return@launch
                if (response.isSuccessful && response.body() != null) {
                    val update = response.body()!!
                    if (update.updateAvailable) {
                        val ver = update.latestVersionName ?: "Latest"
                        val size = if (update.fileSizeFormatted != null) " (${update.fileSizeFormatted})" else ""
                        // Picks the first non-blank link: the APK URL, then the download-centre
                        // URL, then the resolved "download" path.
                        val downloadUrl = update.apkUrl?.takeIf { it.isNotBlank() }
                            ?: update.downloadCenterUrl?.takeIf { it.isNotBlank() }
                            ?: ApiClient.resolveWebUrl("download")
                        // Any link not starting with "http" (https included) is treated as a path
                        // and resolved through ApiClient. An absolute link is used as it is.
                        val resolvedUrl = if (!downloadUrl.startsWith("http")) ApiClient.resolveWebUrl(downloadUrl) else downloadUrl
                        
                        androidx.appcompat.app.AlertDialog.Builder(requireContext())
                            .setTitle("Update Available: v$ver")
                            .setMessage("A newer SCL Tenders APK v$ver$size is available.")
                            .setPositiveButton("Download APK") { _, _ ->
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(resolvedUrl)))
                            }
                            .setNegativeButton("Later", null)
                            .show()
                    } else {
                        Toast.makeText(requireContext(), "You are running the latest version (v4.0.0)", Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(requireContext(), "Could not check for updates", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                if (isAdded) {
                    Toast.makeText(requireContext(), "Update check failed: ${e.message}", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Asks for confirmation, then calls logout. Any logout error is swallowed, so the local
     * session is cleared and the app leaves for sign-in even when offline.
     */
    private fun confirmAndSignOut() {
        androidx.appcompat.app.AlertDialog.Builder(requireContext())
            .setTitle("Sign Out")
            .setMessage("Sign out of your SCL Tenders account on this device?")
            .setPositiveButton("Sign Out") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    try { ApiClient.service.logout() } catch (_: Exception) {}
                    // Clearing the session needs a context, which a detached fragment no longer
                    // has.
                    if (!isAdded) return@launch
                    SessionManager(requireContext()).clearUser()
                    navigateToAuth(null)
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * NEW_TASK together with CLEAR_TASK drops the current task, so Back cannot return to this
     * screen. A null or blank notice adds no "auth_notice" extra.
     */
    fun navigateToAuth(notice: String?) {
        val authIntent = Intent(requireContext(), AuthActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (!notice.isNullOrBlank()) {
                putExtra("auth_notice", notice)
            }
        }
        startActivity(authIntent)
    }

    /**
     * Takes the first letters of the first two whitespace-separated words, e.g. "alpha beta gamma"
     * gives "AB". A single word gives its first two letters, "admin" giving "AD", and blank input
     * gives "SC".
     */
    private fun buildInitials(name: String): String {
        val parts = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        return when {
            parts.size >= 2 -> (parts[0].first().toString() + parts[1].first().toString()).uppercase()
            parts.size == 1 -> parts[0].take(2).uppercase()
            else -> "SC"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Nulling the binding releases the views; pending coroutines see null and skip UI updates.
        _binding = null
    }
}
