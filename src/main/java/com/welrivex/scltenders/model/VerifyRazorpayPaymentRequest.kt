package com.welrivex.scltenders.model

/**
 * Named by ApiService.verifyCheckoutPayment only; nothing builds it yet, so it maps no field.
 */
class VerifyRazorpayPaymentRequest
