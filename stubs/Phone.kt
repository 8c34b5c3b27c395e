// Stand-in for the phone, for the tests and the start (StartApp, below): Robolectric hosts MainActivity.
package stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.quararo.marketplace.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Drives MainActivity under Robolectric instead of a device: tap runs the OnClick action of the
 * first semantics node whose joined text equals the label, with no touch event, then settles by
 * alternating 20 ms sleeps with main-looper idling; waitUntil polls 250 times before failing.
 */
class Phone {
    private val app = Robolectric.buildActivity(MainActivity::class.java).setup()
    private val screen get() = app.get().window.decorView

    fun idle(millis: Long = 20) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    fun settle() = repeat(10) { Thread.sleep(20); idle() }

    fun waitUntil(done: () -> Boolean) {
        repeat(250) { idle(); if (done()) return; Thread.sleep(20) }
        throw AssertionError("not shown: ${texts()}")
    }

    // In setContent's ComposeView
    private val root get() = (screen.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0)

    private fun nodes(node: SemanticsNode = (root as ViewRootForTest).semanticsOwner.rootSemanticsNode): List<SemanticsNode> =
        listOf(node) + node.children.flatMap { nodes(it) }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")

    fun texts() = nodes().mapNotNull { it.text() }

    fun tap(label: String) {
        nodes().first { it.text() == label }.config[SemanticsActions.OnClick].action!!()
        settle()
    }

    // While the looper lives, so nothing stays queued for the next test
    fun close() {
        app.pause().stop().destroy()
        settle()
    }

    fun screenshot(file: File) = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888).let {
        screen.draw(Canvas(it))
        file.outputStream().use { out -> it.compress(Bitmap.CompressFormat.PNG, 100, out) }
    }
}

// The start (mvn -B test -Dtest=StartApp): once loaded, prints each tab's texts, saves target/<tab>.png.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val standIn = SupabaseStandIn()
        System.setProperty("supabase.url", standIn.url)
        val phone = Phone()
        phone.waitUntil { standIn.served >= 3 }
        phone.settle()
        for (tab in listOf("Home", "Listings", "Profile")) {
            phone.tap(tab)
            println("== $tab\n" + phone.texts().joinToString("\n"))
            phone.screenshot(File("target/${tab.lowercase()}.png"))
        }
        standIn.stop()
    }
}
