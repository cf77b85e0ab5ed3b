// Device stand-in for local runs: it plays the phone's screen and finger for the app under Robolectric. It starts the
// stub backend (stubs/server), points the app at it (system property scltenders.api.baseUrl), launches the manifest's
// launcher activity, prints what each screen shows and reads commands from a file or standard input, one a line:
// show, tap <id|text> (a drop-down lists its options; tapping one picks it), type <id|hint> <text>, check <id>,
// search <id> (the keyboard's search key), tab <menu item id>, pick <file>..., finger ok|lockout (on the biometric
// sensor), back, relaunch (close the app and start it again), open <activity> (a declared activity, as the system's
// activity manager would start it), server stop|start (the backend goes down or comes back on the same port),
// apps off|on (the other apps: browser, viewer, share sheet), wait <s>, shot <png>, quit.
// As those other apps, it copies each file an outside intent hands on into target/device/files. With -Ddevice.keep=<dir>
// the app's stored data (preferences and files) is kept there from one run to the next; with -Ddevice.offline=true the
// backend is down at the start.
package stubs.device

import android.app.Activity
import android.app.Dialog
import android.app.QueuedWork
import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.hardware.biometrics.BiometricPrompt
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.Checkable
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Device {
    @Test
    fun run() {
        val script = System.getProperty("device.script").orEmpty()
        val lines = if (script.isNotEmpty()) File(script).readLines().asSequence() else generateSequence { readLine() }
        // The app's stored data from the last run, as a phone keeps it while the app's process is gone.
        val keep = System.getProperty("device.keep").orEmpty().takeIf { it.isNotEmpty() }?.let(::File)
        val data = RuntimeEnvironment.getApplication().dataDir
        keep?.takeIf { it.isDirectory }?.copyRecursively(data, overwrite = true)
        val screen = Screen()
        screen.launch()
        for (line in lines) {
            if (line.isBlank() || line.startsWith("#")) continue
            println("> $line")
            if (!screen.command(line.trim())) break
        }
        screen.close()
        keep?.let {
            QueuedWork.waitToFinish()
            it.deleteRecursively()
            data.copyRecursively(it)
        }
    }

    companion object {
        private var server: StubServer? = null
        private var port = 0

        /** Starts the stub backend before the app is created, since its start reads the setting. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            server()
            if (System.getProperty("device.offline") == "true") stopServer()
        }

        /** The stub backend of this JVM, started once, with the app pointed at it; tests use it too. */
        @JvmStatic
        fun server(): StubServer = server ?: StubServer.start(port, Paths.get("stubs/server/data")).also {
            server = it
            port = it.port()
            System.setProperty("scltenders.api.baseUrl", it.baseUrl())
        }

        /** Stops the stub backend; the next [server] call starts a fresh one on the same port. */
        @JvmStatic
        fun stopServer() {
            server?.stop()
            server = null
        }
    }
}

/** The activities the app has started, the top one shown, with what the device prints and does. */
class Screen(private val echo: Boolean = true) {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private var toastsSeen = 0
    private var pendingPick: Intent? = null
    /** The drop-down that a tap opened: the next tap on one of its options picks it. */
    private var dropDown: Spinner? = null
    /** The intents the app sent to other apps (viewer, share sheet, browser, UPI app). */
    val external = ArrayList<Intent>()
    val top: Activity get() = stack.last().get()

    fun launch() {
        // FileProvider caches its roots statically, while Robolectric gives each test a new data folder: forget them.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>).clear()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        open(intent)
        settle(1.0)
        show()
    }

    /** Settles until [done] holds or [seconds] pass; returns whether it held. */
    fun until(seconds: Double = 10.0, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (!done() && System.currentTimeMillis() < end) settle(0.1)
        return done()
    }

    /** The texts of the shown views of the top window. */
    fun texts(): List<String> = views(window()).filter { it.isShown }.mapNotNull { (it as? TextView)?.text?.toString() }

    fun command(line: String): Boolean {
        val words = line.split(Regex("\\s+"))
        val arg = line.substringAfter(' ', "").trim()
        when (words[0]) {
            "show" -> {}
            "tap" -> {
                val open = dropDown.also { dropDown = null }
                val option = open?.let { d -> options(d).indexOfFirst { it.equals(arg, true) } } ?: -1
                if (option >= 0) open!!.setSelection(option) else find(arg)?.let { tap(it, arg) } ?: miss("no view '$arg'")
            }
            "type" -> {
                // The input is named by its id, or by its text or hint in quotes when that has spaces.
                val key = if (arg.startsWith('"')) arg.drop(1).substringBefore('"') else words[1]
                val text = (if (arg.startsWith('"')) arg.drop(1).substringAfter('"') else arg.substringAfter(' ', "")).trim()
                (find(key) as? TextView)?.setText(text) ?: miss("no input '$key'")
            }
            "check" -> (find(arg) as? Checkable)?.toggle() ?: miss("no checkable '$arg'")
            "search" -> (find(arg) as? TextView)?.onEditorAction(EditorInfo.IME_ACTION_SEARCH) ?: miss("no input '$arg'")
            "tab" -> views(top.window.decorView).filterIsInstance<BottomNavigationView>().firstOrNull()
                ?.let { it.selectedItemId = id(arg) } ?: miss("no bottom navigation")
            "pick" -> pick(words.drop(1))
            "finger" -> when {
                ShadowBiometricPrompt.getCurrentPrompt() == null -> miss("no biometric prompt is open")
                arg == "ok" -> ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
                arg == "lockout" -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                    BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "Too many attempts. Try again later.")
                else -> miss("finger ok|lockout")
            }
            "back" -> top.onBackPressed()
            "open" -> app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_ACTIVITIES).activities
                ?.firstOrNull { it.name.endsWith(".$arg") }?.let { open(Intent().setClassName(app, it.name)) } ?: miss("no activity '$arg'")
            "server" -> if (arg == "stop") Device.stopServer() else Device.server()
            // Off: no other app answers, as on a phone with no browser, viewer or share target.
            "apps" -> shadowOf(app).checkActivities(arg == "off")
            "relaunch" -> {
                close()
                stack.clear()
                launch()
            }
            "wait" -> settle(arg.toDoubleOrNull() ?: 1.0)
            "shot" -> shot(File(arg))
            "quit" -> return false
            else -> println("commands: show, tap, type, check, search, tab, pick, finger ok|lockout, back, relaunch, open, server stop|start, apps off|on, wait, shot, quit")
        }
        settle(0.5)
        show()
        return true
    }

    /** A tap on a drop-down opens its list of options; on anything else it clicks. */
    private fun tap(v: View, arg: String) {
        val spinner = generateSequence(v) { it.parent as? View }.firstOrNull { it is Spinner } as Spinner?
        when {
            !v.isEnabled -> miss("'$arg' is disabled")
            spinner != null -> dropDown = spinner
            else -> v.performClick()
        }
    }

    private fun options(d: Spinner) = (0 until d.count).map { d.getItemAtPosition(it).toString() }

    /** A command that finds nothing: the device says so, a test fails. */
    private fun miss(message: String) = if (echo) println(message) else error(message)

    fun close() = stack.reversed().forEach { runCatching { it.pause().stop().destroy() } }

    /** Runs the main looper and lets background work land for about [seconds]. */
    fun settle(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        do {
            // The app's clock moves with real time, so its delays, debounces and timers run as on a phone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            follow()
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
        follow()
    }

    /** Opens the app's own started activities, reports other apps' intents, drops finished screens. */
    private fun follow() {
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val cls = intent.component?.takeIf { it.packageName == app.packageName }?.className
            if (cls != null) open(intent)
            else {
                if (intent.action in PICKERS) pendingPick = intent
                external.add(intent)
                if (echo) println("INTENT for another app: $intent ${intent.extras?.keySet()?.associateWith { intent.extras?.get(it) } ?: ""}")
                if (echo) receive(intent).forEach { println("  file: ${it.absolutePath}") }
            }
        }
        while (stack.size > 0 && top.isFinishing) {
            stack.removeAt(stack.size - 1).pause().stop().destroy()
            if (stack.isNotEmpty()) stack.last().restart().start().resume()
        }
    }

    /** As the other app would, copies the files that [intent] hands on (data or EXTRA_STREAM, also in a chooser's EXTRA_INTENT). */
    private fun receive(intent: Intent): List<File> {
        val uris = HashSet<Uri>()
        var i: Intent? = intent
        while (i != null) {
            listOfNotNull(i.data, i.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)).forEach { uris.add(it) }
            i = i.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)
        }
        return uris.filter { it.scheme == "content" || it.scheme == "file" }.mapNotNull { uri ->
            val copy = File(FILES, uri.lastPathSegment!!.substringAfterLast('/')).apply { parentFile!!.mkdirs() }
            app.contentResolver.openInputStream(uri)?.use { input -> copy.outputStream().use { input.copyTo(it) } }?.let { copy }
        }
    }

    private fun open(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()
        stack.add(Robolectric.buildActivity(cls, intent).setup())
    }

    private fun pick(paths: List<String>) {
        val request = pendingPick ?: return miss("no file picker is open")
        val uris = paths.map { path ->
            val copy = File(app.cacheDir, "picked/" + File(path).name).apply { parentFile!!.mkdirs() }
            File(path).copyTo(copy, overwrite = true)
            FileProvider.getUriForFile(app, app.packageName + ".fileprovider", copy)
        }
        val data = Intent().setData(uris.firstOrNull()).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (uris.size > 1) data.clipData = ClipData.newRawUri("files", uris[0]).apply { uris.drop(1).forEach { addItem(ClipData.Item(it)) } }
        shadowOf(top).receiveResult(request, Activity.RESULT_OK, data)
        pendingPick = null
    }

    private fun shot(file: File) {
        val root = window()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    private fun dialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private fun window(): View = dialog()?.window?.decorView ?: top.window.decorView

    private fun id(name: String) = app.resources.getIdentifier(name, "id", app.packageName)

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    fun find(key: String): View? {
        val shown = views(window()).filter { it.isShown }
        return shown.firstOrNull { it.id != View.NO_ID && it.id == id(key) }
            ?: (shown.filter { (it as? TextView)?.text?.toString()?.equals(key, true) == true } +
                shown.filter { (it as? TextView)?.hint?.toString()?.equals(key, true) == true }).let { found ->
                // A match that is, or sits in, something clickable wins over a plain label with the same text.
                found.firstNotNullOfOrNull { v -> generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable } }
                    ?: found.firstOrNull()
            }
    }

    fun show() {
        if (!echo) return
        println("== ${top.javaClass.simpleName}" + ((top as? FragmentActivity)?.supportFragmentManager?.fragments
            ?.filter { it.isVisible }?.joinToString(prefix = " [", postfix = "]") { it.javaClass.simpleName } ?: ""))
        dialog()?.let { println("-- dialog ${it.javaClass.simpleName}") }
        ShadowBiometricPrompt.getCurrentPrompt()?.let { println("-- biometric prompt \"${it.title}\"") }
        dropDown?.let { println("-- drop-down: " + options(it).joinToString(" | ")) }
        for (v in views(window())) {
            if (!v.isShown) continue
            val name = if (v.id ushr 24 == 0x7f) runCatching { app.resources.getResourceEntryName(v.id) }.getOrNull()?.takeIf { it in APP_IDS } else null
            val text = (v as? TextView)?.text?.toString()?.takeIf { it.isNotBlank() }
            if (name == null && text == null) continue
            val hint = (v as? EditText)?.hint?.let { " hint=\"$it\"" } ?: ""
            val inSpinner = v.parent is Spinner
            val checked = (v as? Checkable)?.takeIf { !inSpinner && (v !is MaterialButton || v.isCheckable) }?.let { " checked=${it.isChecked}" } ?: ""
            val url = (v as? WebView)?.let { " url=${shadowOf(it).lastLoadedUrl}" } ?: ""
            val kind = if (inSpinner) "Spinner" else v.javaClass.simpleName
            println("  ${name ?: "-"} $kind${text?.let { " \"${it.replace("\n", " | ")}\"" } ?: ""}$hint$checked$url")
        }
        ShadowToast.shownToastCount().let { n ->
            if (n > toastsSeen) println("TOAST ${ShadowToast.getTextOfLatestToast()}")
            toastsSeen = n
        }
    }

    companion object {
        /** Where the other apps' stand-in puts the files it receives. */
        private val FILES = File("target/device/files")
        private val PICKERS = setOf(Intent.ACTION_GET_CONTENT, Intent.ACTION_OPEN_DOCUMENT, Intent.ACTION_PICK)
        private val APP_IDS = com.welrivex.scltenders.R.id::class.java.fields.map { it.name }.toSet()
    }
}
