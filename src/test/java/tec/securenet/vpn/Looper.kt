package tec.securenet.vpn

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import java.time.Duration
import org.robolectric.Shadows.shadowOf

fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Robolectric never draws by itself: run 60 fps frames so that scroller-driven views (DrawerLayout) settle. */
fun frames(root: View, millis: Long = 1000) {
    val canvas = Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))
    repeat((millis / 16).toInt()) {
        idle(16)
        root.draw(canvas)
    }
}
