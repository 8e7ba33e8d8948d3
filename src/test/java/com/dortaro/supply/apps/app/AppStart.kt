package com.dortaro.supply.apps.app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.apmSessions
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not one of the tests: `mvn test -Dtest=AppStart`). Launches the app
 * from its manifest (MainApplication, then MainActivity) under Robolectric with the backend stand-in
 * running on 127.0.0.1 and the app's endpoint setting pointed at it, saves a screenshot of what shows
 * to target/start.png and prints the view tree. With -Dstart.loggedIn=true the app starts with a
 * session the stand-in issued.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w392dp-h850dp")
class AppStart {
    @Test
    fun start() {
        val backend = Backend().start()
        val activity = AppHost.launch(backend, System.getProperty("start.loggedIn").toBoolean()).get()
        AppHost.settle()
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}\nView tree:")
        print(root, "")
        // a minute on, APM's upload worker posts the session to the stand-in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        AppHost.settle()
        println("APM sessions the stand-in holds: ${backend.apmSessions.size}")
        backend.shutdown()
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        println("$indent${view.javaClass.simpleName} ${view.width}x${view.height}")
        (view as? ViewRootForTest)?.semanticsOwner?.rootSemanticsNode?.let { print(it, "$indent  ") }
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }

    private fun print(node: SemanticsNode, indent: String) {
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString()
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString()
        if (text != null) println("$indent\"$text\"")
        node.children.forEach { print(it, if (text != null) "$indent  " else indent) }
    }
}
