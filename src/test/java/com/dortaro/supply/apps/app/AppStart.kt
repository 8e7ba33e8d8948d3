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
import androidx.test.core.app.ApplicationProvider
import com.dortaro.stub.backend.Backend
import com.dortaro.stub.backend.session
import com.dortaro.supply.app.network.ApiEndpoint
import dagger.hilt.EntryPoints
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        val store = EntryPoints.get(app, RootEntryPoint::class.java).supplyOneDataStoreController()
        runBlocking {
            ApiEndpoint.saveEndpointUrl(store, backend.baseUrl)
            if (System.getProperty("start.loggedIn").toBoolean()) {
                val worker = backend.session.workers.first()
                val (token, _) = backend.session.loginWithCode(worker.phone, backend.session.issueLoginCode(worker.phone))!!
                store.saveAuthToken(token)
                store.saveUserId(worker.id)
                store.saveAgentType(worker.agentType)
            }
        }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // let the first requests come back and the screens settle
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}\nView tree:")
        print(root, "")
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
