package com.welrivex.scltenders.model

/**
 * Named by ApiService.verifyCheckoutPayment only; nothing reads it yet, so it maps no field.
 */
class VerifyPaymentResponse
