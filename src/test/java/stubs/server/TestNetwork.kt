// Test-only network conditions for the stub backend: an answer that comes late or fails, as on a real network
// (package stubs.server, to reach the server's listener).
package stubs.server

import java.util.concurrent.atomic.AtomicBoolean

/** The next request whose path and query contain [part] waits [delayMs], then gets [status] with no body (0: the server's own answer). */
fun StubServer.next(part: String, delayMs: Long = 0, status: Int = 0) {
    val pending = AtomicBoolean(true)
    http.removeContext("/")
    http.createContext("/") { ex ->
        if (part in ex.requestURI.toString() && pending.getAndSet(false)) {
            Thread.sleep(delayMs)
            if (status != 0) return@createContext ex.sendResponseHeaders(status, -1).also { ex.close() }
        }
        handle(ex)
    }
}
