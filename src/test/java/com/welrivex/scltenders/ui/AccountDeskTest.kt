/*
 * Drives the profile screens of a freshly signed-in account and confirms each change on the server
 * through ApiClient. It covers GSTIN check-digit validation and saving, a password change, a paid
 * plan's invoice exported as PDF, and support tickets that need both a subject and a message.
 */
package com.welrivex.scltenders.ui

import com.welrivex.scltenders.model.LoginRequest
import com.welrivex.scltenders.network.ApiClient
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.text.PDFTextStripper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.device.Device
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AccountDeskTest {
    companion object {
        @BeforeClass @JvmStatic fun server() = Device.startServer()
    }

    @Test
    fun profileGstinIsCheckedAndSavedAndPasswordChanges() {
        val (s, email) = launchAs()
        s.run("tab nav_profile", "tap btnAccountDesk", "type etProfGstin 27AABCK1234M1ZX", "tap btnSaveProfile")
        // Only the last character differs from the valid GSTIN used next, so the refusal comes
        // from the check digit and names the expected K.
        assertTrue(s.until { "fails the check-digit test: the last character should be K" in toast() })
        s.run("type etProfGstin 27aabck1234m1zk", "tap btnSaveProfile")
        assertTrue(s.until { toast() == "Profile & GSTIN saved!" })
        // The entry was typed in lowercase and is stored uppercased.
        assertEquals("27AABCK1234M1ZK", runBlocking { ApiClient.service.getUserProfile().body()!!.profile!!.gstin })
        s.run("type etCurPwd Secret@123", "type etNewPwd Newer@456", "tap btnChangePwd")
        assertTrue(s.until { toast() == "Password updated securely!" })
        // Logging in with the new password through the API proves the change reached the server.
        assertTrue(runBlocking { ApiClient.service.loginPassword(LoginRequest(email, email, "Newer@456")).isSuccessful })
    }

    @Test
    fun paidOrdersInvoiceIsListedAndExportedAsPdf() {
        val s = launchAs("LITE").first.run("tab nav_profile", "tap btnInvoicesDesk")
        assertTrue(s.sees("·  Lite"))
        // The invoice row ends with '·  Lite', and its first word is kept as the invoice number to
        // look for in the PDF.
        val number = s.texts().first { it.endsWith("·  Lite") }.substringBefore(' ')
        s.run("tap Export GST Tax Invoice A4 PDF")
        assertTrue(s.until { s.external.isNotEmpty() })
        // The export saves into the cache docs folder. single fails if no file, or more than one,
        // starts with Tax_Invoice_.
        val pdf = File(s.top.cacheDir, "docs").listFiles()!!.single { it.name.startsWith("Tax_Invoice_") }
        val text = Loader.loadPDF(pdf).use { PDFTextStripper().getText(it) }
        assertTrue(text, "Invoice Number: $number" in text && "TOTAL PAID (INR): ₹3,538.82" in text && "Customer GSTIN: Unregistered / B2C" in text)
    }

    @Test
    fun ticketNeedsASubjectThenIsRaisedAndListed() {
        val s = launchAs().first.run("tab nav_profile", "tap btnSupportDesk", "type etTicketMessage Please resend my last invoice.", "tap btnSubmitTicket")
        assertEquals("Enter subject and description.", toast())
        // The server still holds no tickets, so the refusal happened before any request was sent.
        assertTrue(runBlocking { ApiClient.service.getSupportTickets().body()!!.tickets.isEmpty() })
        s.run("type etTicketSubject Invoice copy", "tap btnSubmitTicket")
        assertTrue(s.sees("Invoice copy") && s.sees("·  OPEN"))
    }
}
