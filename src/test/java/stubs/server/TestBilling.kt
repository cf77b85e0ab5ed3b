// Test-only payments: the billing stand-in in StubServer never confirms a payment, so only tests can make an account
// paid, through this extension (package stubs.server, to reach the server's state).
package stubs.server

import java.time.Instant
import java.time.LocalDate

/**
 * Records an order for planId (id or plan code) for the account with this e-mail, marks it paid, moves the account to
 * the plan and issues the invoice. Returns the order id.
 */
fun StubServer.markUserPaid(email: String, planId: String): String = synchronized(this) {
    val a = findAccount(email) ?: throw IllegalArgumentException("No account $email")
    val p = plan(planId) ?: throw IllegalArgumentException("No plan $planId")
    val o = AccountRoutes.newOrder(this, a, p, AccountRoutes.breakdown(this, p, null), a.company, a.gstin, a.mobile)
    o.status = "paid"
    o.paidAt = now()
    a.planId = o.planId
    a.paidAt = o.paidAt
    a.expiresAt = o.paidAt + p.get("validity_days").asInt * StubServer.DAY
    a.closedUsed = 0
    a.liveUsed = 0
    val n = orders.values.count { it.status == "paid" }
    val d = LocalDate.ofInstant(Instant.ofEpochMilli(o.paidAt), StubServer.IST)
    val fy = if (d.monthValue >= 4) d.year else d.year - 1
    val b = o.breakdown
    // An order without a GSTIN leaves billing_gstin out (m drops nulls): the app then shows its B2C fallbacks.
    a.invoices.add(0, StubServer.m("id", "inv_" + seq.incrementAndGet(), "invoice_number", String.format("SCL/%d-%02d/%04d", fy, (fy + 1) % 100, n),
        "order_id", o.id, "plan_name", p.get("plan_name").asString,
        "billing_company", o.company, "billing_gstin", o.gstin.ifEmpty { null }, "base_amount", b["base_price"], "discount_amount", b["discount_amount"],
        "taxable_amount", b["taxable_amount"], "gst_mode", b["gst_mode"], "gst_rate", b["gst_rate"], "cgst", b["cgst"],
        "sgst", b["sgst"], "total_amount", b["total_amount"], "validity_days", p.get("validity_days").asInt, "issued_at", StubServer.iso(o.paidAt)))
    o.id
}
