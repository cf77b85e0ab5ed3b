/*
 * Declares the backend HTTP API as Retrofit calls, grouped into auth, profile and alerts, tenders,
 * blogs and suggestions, public data, CRM, support, Razorpay checkout and server file tools. Every
 * method is a suspend function returning Response<T>, so callers get the HTTP status and error
 * body instead of an exception on non-2xx replies, while transport failures still throw. Paths
 * have no leading slash, so Retrofit resolves them under the base URL's own path. Nullable query
 * parameters that default to null are left out of the URL, but non-null defaults are always sent.
 * The multipart tool call drops its password and level parts when they are null and returns the
 * raw body for the caller to read.
 */
package com.welrivex.scltenders.network

import com.welrivex.scltenders.model.AlertProfilesResponse
import com.welrivex.scltenders.model.AppUpdateCheckResponse
import com.welrivex.scltenders.model.AuthMeResponse
import com.welrivex.scltenders.model.AuthSessionResponse
import com.welrivex.scltenders.model.BidResultResponse
import com.welrivex.scltenders.model.BlogDetailResponse
import com.welrivex.scltenders.model.BlogsListResponse
import com.welrivex.scltenders.model.ChangePasswordRequest
import com.welrivex.scltenders.model.CreateAlertProfileRequest
import com.welrivex.scltenders.model.CreateCheckoutOrderRequest
import com.welrivex.scltenders.model.CreateCrmItemRequest
import com.welrivex.scltenders.model.CreateRazorpayOrderResponse
import com.welrivex.scltenders.model.CreateTicketRequest
import com.welrivex.scltenders.model.CrmItemsResponse
import com.welrivex.scltenders.model.CustomEnquiryRequest
import com.welrivex.scltenders.model.DevicesResponse
import com.welrivex.scltenders.model.FssaiVerifyResponse
import com.welrivex.scltenders.model.GenericOkResponse
import com.welrivex.scltenders.model.GenericSuccessResponse
import com.welrivex.scltenders.model.GstVerifyResponse
import com.welrivex.scltenders.model.InvoicesResponse
import com.welrivex.scltenders.model.LoginRequest
import com.welrivex.scltenders.model.OpenTenderRequest
import com.welrivex.scltenders.model.OpenTenderResponse
import com.welrivex.scltenders.model.OtpDispatchResponse
import com.welrivex.scltenders.model.OtpVerifyRequest
import com.welrivex.scltenders.model.PlansPublicResponse
import com.welrivex.scltenders.model.ProfileResponse
import com.welrivex.scltenders.model.ProfileUpdateRequest
import com.welrivex.scltenders.model.PromoValidateRequest
import com.welrivex.scltenders.model.PromoValidateResponse
import com.welrivex.scltenders.model.ResendOtpRequest
import com.welrivex.scltenders.model.ResetOtpRequest
import com.welrivex.scltenders.model.ResetVerifyRequest
import com.welrivex.scltenders.model.SearchResponse
import com.welrivex.scltenders.model.SignupSendOtpRequest
import com.welrivex.scltenders.model.SingleTenderResponse
import com.welrivex.scltenders.model.StatsResponse
import com.welrivex.scltenders.model.SuggestionResponse
import com.welrivex.scltenders.model.SupportTicketsResponse
import com.welrivex.scltenders.model.UserAlertsResponse
import com.welrivex.scltenders.model.VerifyPaymentResponse
import com.welrivex.scltenders.model.VerifyRazorpayPaymentRequest
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Holds no state, so each method maps to exactly one independent request and the order of calls is
 * set only by the multi-step flows noted below.
 */
interface ApiService {

    // ── 1. AUTH ──────────────────────────────────────────────────────────
    @POST("api/v1/auth/login")
    suspend fun loginPassword(@Body req: LoginRequest): Response<AuthSessionResponse>

    /**
     * Starts OTP login with the same LoginRequest body as password login, but it only returns a
     * dispatch result; a session is issued by loginVerifyOtp afterwards.
     */
    @POST("api/v1/auth/login/send-otp")
    suspend fun loginSendOtp(@Body req: LoginRequest): Response<OtpDispatchResponse>

    /**
     * Second step of OTP login; OtpVerifyRequest is shared with signup verification, so the
     * endpoint path alone decides whether an existing account is logged in or a new one is
     * created.
     */
    @POST("api/v1/auth/login/verify-otp")
    suspend fun loginVerifyOtp(@Body req: OtpVerifyRequest): Response<AuthSessionResponse>

    /**
     * Signup runs in two steps: this call sends the code, then signupVerifyOtp exchanges it for a
     * session.
     */
    @POST("api/v1/auth/signup/send-otp")
    suspend fun signupSendOtp(@Body req: SignupSendOtpRequest): Response<OtpDispatchResponse>

    /**
     * A successful verification returns AuthSessionResponse, so signup ends already logged in.
     */
    @POST("api/v1/auth/signup/verify-otp")
    suspend fun signupVerifyOtp(@Body req: OtpVerifyRequest): Response<AuthSessionResponse>

    /**
     * Asks for the code to be sent again; it returns a dispatch result, not a session.
     */
    @POST("api/v1/auth/resend-otp")
    suspend fun resendOtp(@Body req: ResendOtpRequest): Response<OtpDispatchResponse>

    /**
     * Takes no parameters or headers, so the request carries only what the shared client adds to
     * every call.
     */
    @GET("api/v1/auth/me")
    suspend fun getAuthMe(): Response<AuthMeResponse>

    @POST("api/v1/auth/logout")
    suspend fun logout(): Response<GenericOkResponse>

    /**
     * First step of the password reset; the code it dispatches is later sent to
     * resetPasswordVerify.
     */
    @POST("api/v1/auth/password/reset-otp")
    suspend fun resetPasswordOtp(@Body req: ResetOtpRequest): Response<OtpDispatchResponse>

    /**
     * Returns a session rather than a plain success, so a completed reset also logs the user in.
     */
    @POST("api/v1/auth/password/reset-verify")
    suspend fun resetPasswordVerify(@Body req: ResetVerifyRequest): Response<AuthSessionResponse>

    @GET("api/v1/auth/devices")
    suspend fun getDevices(): Response<DevicesResponse>

    // ── 2. USER & PROFILE ────────────────────────────────────────────────
    @GET("api/v1/user/profile")
    suspend fun getUserProfile(): Response<ProfileResponse>

    /**
     * Uses POST on the same path as the GET above; the reply is a full ProfileResponse, so the
     * caller can show the saved profile without fetching it again.
     */
    @POST("api/v1/user/profile")
    suspend fun updateUserProfile(@Body req: ProfileUpdateRequest): Response<ProfileResponse>

    @GET("api/v1/user/invoices")
    suspend fun getUserInvoices(): Response<InvoicesResponse>

    @GET("api/v1/user/alert-profiles")
    suspend fun getAlertProfiles(): Response<AlertProfilesResponse>

    /**
     * Returns only a generic success result, so a caller that needs the new entry has to reload
     * the list with getAlertProfiles.
     */
    @POST("api/v1/user/alert-profiles")
    suspend fun createAlertProfile(@Body req: CreateAlertProfileRequest): Response<GenericSuccessResponse>

    /**
     * The id is put into the path and URL-encoded by Retrofit; pause, resume and delete all take
     * the same id.
     */
    @POST("api/v1/user/alert-profiles/{id}/pause")
    suspend fun pauseAlertProfile(@Path("id") id: String): Response<GenericSuccessResponse>

    @POST("api/v1/user/alert-profiles/{id}/resume")
    suspend fun resumeAlertProfile(@Path("id") id: String): Response<GenericSuccessResponse>

    @DELETE("api/v1/user/alert-profiles/{id}")
    suspend fun deleteAlertProfile(@Path("id") id: String): Response<GenericSuccessResponse>

    /**
     * The limit defaults to 50 and is always sent, because it is a non-null Int.
     */
    @GET("api/v1/user/alerts")
    suspend fun getUserAlerts(@Query("limit") limit: Int = 50): Response<UserAlertsResponse>

    @POST("api/v1/user/open-tender")
    suspend fun openTender(@Body req: OpenTenderRequest): Response<OpenTenderResponse>

    @POST("api/v1/user/password/change")
    suspend fun changePassword(@Body req: ChangePasswordRequest): Response<GenericSuccessResponse>

    // ── 3. TENDERS ───────────────────────────────────────────────────────
    @GET("api/v1/tenders/search")
    suspend fun searchTenders(
        @Query("q") q: String? = null,
        @Query("state") state: String? = null,
        @Query("category") category: String? = null,
        @Query("value_bracket") valueBracket: String? = null,
        @Query("portal") portal: String? = null,
        @Query("work_nature") workNature: String? = null,
        @Query("status") status: String? = "active",
        @Query("sub_status") subStatus: String? = null,
        @Query("sort") sort: String? = "latest",
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): Response<SearchResponse>

    /**
     * Returns SearchResponse like searchTenders but sends only a limit, 30 by default. By
     * comparison, searchTenders(q = "road") sends
     * q=road&status=active&sort=latest&page=1&limit=20, since status and sort are dropped only
     * when the caller passes null on purpose.
     */
    @GET("api/v1/tenders/live")
    suspend fun getLiveTenders(@Query("limit") limit: Int = 30): Response<SearchResponse>

    /**
     * Fetches a single tender by its id, which is encoded into the path.
     */
    @GET("api/v1/tenders/{id}")
    suspend fun getTenderById(@Path("id") id: String): Response<SingleTenderResponse>

    /**
     * Lives under the gem prefix, not tenders, although it takes a tender-style id in the path.
     */
    @GET("api/v1/gem/results/{id}")
    suspend fun getBidResult(@Path("id") id: String): Response<BidResultResponse>

    // ── 4. SEARCH & BLOGS ────────────────────────────────────────────────
    @GET("api/v1/blogs")
    suspend fun getBlogs(
        @Query("q") search: String? = null,
        @Query("category") category: String? = null,
        @Query("sort") sort: String? = "latest",
        @Query("page") page: Int = 1,
        @Query("limit") pageSize: Int = 25
    ): Response<BlogsListResponse>

    /**
     * Blogs are looked up by slug, not by numeric id; the slug is URL-encoded in the path.
     */
    @GET("api/v1/blogs/{slug}")
    suspend fun getBlogDetail(@Path("slug") slug: String): Response<BlogDetailResponse>

    /**
     * The query is a required non-null String, so it is always sent even when empty; authorities
     * and bidders share SuggestionResponse.
     */
    @GET("api/v1/suggest/authorities")
    suspend fun suggestAuthorities(@Query("q") query: String): Response<SuggestionResponse>

    @GET("api/v1/suggest/bidders")
    suspend fun suggestBidders(@Query("q") query: String): Response<SuggestionResponse>

    // ── 5. PUBLIC DATA ───────────────────────────────────────────────────
    @GET("api/v1/health")
    suspend fun getHealth(): Response<Map<String, Any>>

    @GET("api/v1/stats")
    suspend fun getStats(): Response<StatsResponse>

    @GET("api/v1/plans")
    suspend fun getPublicPlans(): Response<PlansPublicResponse>

    /**
     * The value to check is sent as q, while FSSAI verification below uses a license parameter.
     */
    @GET("api/v1/gst/verify")
    suspend fun verifyGst(@Query("q") query: String): Response<GstVerifyResponse>

    @GET("api/v1/fssai/verify")
    suspend fun verifyFssai(@Query("license") license: String): Response<FssaiVerifyResponse>

    @POST("api/v1/promotions/validate")
    suspend fun validatePromotion(@Body req: PromoValidateRequest): Response<PromoValidateResponse>

    @POST("api/v1/custom-plan-enquiries")
    suspend fun submitCustomEnquiry(@Body req: CustomEnquiryRequest): Response<GenericSuccessResponse>

    /**
     * Resolves under api/app, not api/v1; versionCode is required and sent as an integer query
     * parameter.
     */
    @GET("api/app/update-check")
    suspend fun checkAppUpdate(@Query("versionCode") versionCode: Int): Response<AppUpdateCheckResponse>

    // ── 6. CRM PIPELINE ──────────────────────────────────────────────────
    @GET("api/v1/crm/items")
    suspend fun getCrmItems(): Response<CrmItemsResponse>

    /**
     * The tier is supplied by the caller on each request as the X-User-Tier header and sent
     * exactly as given.
     */
    @POST("api/v1/crm/items")
    suspend fun createCrmItem(
        @Header("X-User-Tier") userTier: String,
        @Body req: CreateCrmItemRequest
    ): Response<GenericSuccessResponse>

    /**
     * The body is an untyped string map that the configured converter serializes, so the keys and
     * values must match what the server expects for a stage update.
     */
    @PATCH("api/v1/crm/items/{id}")
    suspend fun updateCrmItemStage(
        @Path("id") id: String,
        @Body req: Map<String, String>
    ): Response<GenericSuccessResponse>

    // ── 7. SUPPORT ───────────────────────────────────────────────────────
    @GET("api/v1/support/tickets")
    suspend fun getSupportTickets(): Response<SupportTicketsResponse>

    /**
     * Creating a ticket returns only a generic success result, so the new ticket shows up only
     * after getSupportTickets is called again.
     */
    @POST("api/v1/support/tickets")
    suspend fun createSupportTicket(@Body req: CreateTicketRequest): Response<GenericSuccessResponse>

    // ── 8. RAZORPAY CHECKOUT ─────────────────────────────────────────────
    @POST("api/v1/payments/razorpay/create-order")
    suspend fun createCheckoutOrder(@Body req: CreateCheckoutOrderRequest): Response<CreateRazorpayOrderResponse>

    /**
     * Second step of checkout: it runs after createCheckoutOrder and the Razorpay payment, and
     * sends the payment result back for the server to confirm.
     */
    @POST("api/v1/payments/razorpay/verify")
    suspend fun verifyCheckoutPayment(@Body req: VerifyRazorpayPaymentRequest): Response<VerifyPaymentResponse>

    // ── 9. SERVER TOOLS ──────────────────────────────────────────────────
    @Multipart
    @POST("api/v1/tools/process/{op}")
    suspend fun processServerTool(
        @Path("op") operation: String,
        @Part file: MultipartBody.Part,
        @Part("password") password: RequestBody? = null,
        @Part("level") level: RequestBody? = null
    ): Response<ResponseBody>
}
