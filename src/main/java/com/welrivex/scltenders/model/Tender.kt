package com.welrivex.scltenders.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Core Tender data model mapped from the backend JSON.
 */
data class Tender(
    @SerializedName("id") val id: String,
    @SerializedName("scl_id") val sclId: String? = null,
    @SerializedName("b_id") val bId: Long? = null,
    @SerializedName("bid_number") val bidNumber: String? = null,
    @SerializedName("raw_bid_number") val rawBidNumber: String? = null,
    @SerializedName("ref") val ref: String? = null,
    @SerializedName("encrypted_id") val encryptedId: String? = null,
    @SerializedName("url_slug") val urlSlug: String? = null,
    
    @SerializedName("title") val title: String? = null,
    @SerializedName("work_description") val workDescription: String? = null,
    @SerializedName("item_name") val itemName: String? = null,
    
    @SerializedName("department") val department: String? = null,
    @SerializedName("organization") val organization: String? = null,
    @SerializedName("ministry") val ministry: String? = null,
    
    @SerializedName("state") val state: String? = null,
    @SerializedName("city") val city: String? = null,
    @SerializedName("district") val district: String? = null,
    @SerializedName("location") val location: String? = null,
    @SerializedName("consignee_city") val consigneeCity: String? = null,
    @SerializedName("consignee_state") val consigneeState: String? = null,
    
    @SerializedName("category") val category: String? = null,
    @SerializedName("domain_group") val domainGroup: String? = null,
    @SerializedName("work_nature") val workNature: String? = null,
    @SerializedName("work_kind") val workKind: String? = null,
    
    @SerializedName("level") val level: String? = null,
    @SerializedName("gov_level") val govLevel: String? = null,
    @SerializedName("is_state_gov") val isStateGov: Boolean? = null,
    
    @SerializedName("value_bracket") val valueBracket: String? = null,
    @SerializedName("value_formatted") val valueFormatted: String? = null,
    @SerializedName("value_numeric") val valueNumeric: Double? = null,
    @SerializedName("estimated_value") val estimatedValue: Double? = null,
    @SerializedName("quantity") val quantity: Double? = null,
    
    @SerializedName("closing_date") val closingDate: String? = null,
    @SerializedName("closing_datetime") val closingDatetime: String? = null,
    @SerializedName("end_date_formatted") val endDateFormatted: String? = null,
    @SerializedName("time_left") val timeLeft: String? = null,
    
    @SerializedName("status") val status: String? = null,
    @SerializedName("evaluation_status") val evaluationStatus: String? = null,
    @SerializedName("evaluation_code") val evaluationCode: String? = null,
    @SerializedName("bid_type") val bidType: String? = null,
    @SerializedName("is_ra") val isRa: Boolean? = null,
    @SerializedName("is_closed") val isClosed: Boolean? = null,
    @SerializedName("portal_code") val portalCode: String? = null,
    @SerializedName("portal_name") val portalName: String? = null,
    
    @SerializedName("is_unlocked") val isUnlocked: Boolean? = null,
    
    @SerializedName("emd_required") val emdRequired: Boolean? = null,
    @SerializedName("emd_amount") val emdAmount: Double? = null,
    @SerializedName("emd_formatted") val emdFormatted: String? = null,
    
    @SerializedName("experience_years") val experienceYears: Double? = null,
    @SerializedName("experience_formatted") val experienceFormatted: String? = null,
    
    @SerializedName("turnover_required_lakhs") val turnoverRequiredLakhs: Double? = null,
    @SerializedName("turnover_formatted") val turnoverFormatted: String? = null,
    
    @SerializedName("msme_exemption") val msmeExemption: Boolean? = null,
    @SerializedName("startup_exemption") val startupExemption: Boolean? = null,
    @SerializedName("epbg_percentage") val epbgPercentage: String? = null,
    
    @SerializedName("documents") val documents: Map<String, String>? = null
) : Serializable
