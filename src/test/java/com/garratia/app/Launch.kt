package com.garratia.app

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.core.view.drawToBitmap
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a person would here and shows each step; Surefire skips it unless named:
 * mvn test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="wait:4000;click:Trending"
 * Steps: wait:MILLIS, click:TEXT (a clickable node first, scrolled into view; else a node described so), at:X,Y (a tap at
 * that pixel of the PNGs), open:URL (a link opened from another app), type:FIELD=TEXT, back, leave:MILLIS (to the
 * background and back). After the start and after each step it writes target/launch/NN-step.png (the activity with its
 * open dialogs drawn over it) and NN-step.txt (the semantics trees of the activity, then of each dialog, then a line
 * "started: URI" for each intent the app started for another app during that step); 00-start.txt ends with
 * "server: URL", the stand-in server's address.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch : AppTest() {
    @Test
    fun run() {
        val out = File("target/launch").apply { deleteRecursively(); mkdirs() }
        var count = 0
        var activity: ComponentActivity = compose.activity
        var scenario: ActivityScenario<out ComponentActivity> = compose.activityRule.scenario
        val app = shadowOf(RuntimeEnvironment.getApplication())
        fun Context.owner(): Context = if (this !is Activity && this is ContextWrapper) baseContext.owner() else this
        // Nodes of the activity on top, the one the PNGs show, and of the dialogs it has open.
        val shown = SemanticsMatcher("shown") { (it.root as ViewRootForTest).view.context.owner() == activity }
        // Their compose roots: the activity's first, then each dialog's.
        fun windows() = compose.onAllNodes(isRoot() and shown).fetchSemanticsNodes(false)
            .map { it.root as ViewRootForTest }.sortedBy { it.view.rootView != activity.window.decorView }
        fun shot(name: String) {
            compose.waitForIdle()
            val file = "%02d-%s".format(count++, name.replace(Regex("[^A-Za-z0-9]+"), "_"))
            val roots = windows()
            val picture = activity.window.decorView.drawToBitmap()
            val canvas = Canvas(picture)
            roots.drop(1).map { it.view.rootView }.forEach { dialog ->
                val params = dialog.layoutParams as WindowManager.LayoutParams
                if (params.flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0) canvas.drawColor(Color.argb(params.dimAmount, 0f, 0f, 0f))
                // Where the window manager puts it (Robolectric leaves each window at 0,0).
                val at = Rect().also { Gravity.apply(params.gravity, dialog.width, dialog.height, Rect(0, 0, picture.width, picture.height), params.x, params.y, it) }
                canvas.drawBitmap(dialog.drawToBitmap(), at.left.toFloat(), at.top.toFloat(), null)
            }
            File(out, "$file.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val started = generateSequence { app.nextStartedActivity }
                .map { if (it.action == Intent.ACTION_CHOOSER) @Suppress("DEPRECATION") it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!! else it }
                .filter { it.component?.packageName != activity.packageName }
                .joinToString("") { "\nstarted: ${it.toUri(0)}" }
            val trees = roots.joinToString("\n") { root ->
                compose.onNode(isRoot() and SemanticsMatcher("in $root") { it.root == root }).printToString(Int.MAX_VALUE)
            }
            File(out, "$file.txt").writeText(trees + started)
        }
        fun tap(x: Float, y: Float) = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            val time = SystemClock.uptimeMillis()
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, it, x, y, 0))
        }
        idle(500)
        shot("start")
        File(out, "00-start.txt").appendText("\nserver: ${server.baseUrl}")
        System.getProperty("steps", "").split(';').filter { it.isNotBlank() }.forEach { step ->
            val verb = step.substringBefore(':')
            val arg = step.substringAfter(':', "")
            when (verb) {
                "wait" -> idle(arg.toLong())
                "click" -> {
                    waitFor(arg, (hasText(arg) or hasContentDescription(arg)) and shown)
                    val node = listOf(hasText(arg) and hasClickAction(), hasText(arg), hasContentDescription(arg))
                        .map { compose.onAllNodes(it and shown) }.first { it.fetchSemanticsNodes().isNotEmpty() }[0]
                    if (hasAnyAncestor(hasScrollAction()).matches(node.fetchSemanticsNode())) node.performScrollTo()
                    node.performClick()
                }
                "at" -> arg.split(',').map { it.trim().toFloat() }.let { (x, y) -> tap(x, y) }
                "open" -> {
                    val link = Intent(Intent.ACTION_VIEW, Uri.parse(arg)).addCategory(Intent.CATEGORY_BROWSABLE)
                    val target = activity.packageManager.resolveActivity(link, 0)!!.activityInfo
                    scenario = ActivityScenario.launch<ComponentActivity>(link.setClassName(target.packageName, target.name))
                    scenario.onActivity { activity = it }
                }
                "type" -> {
                    val field = arg.substringBefore('=')
                    waitFor(field, hasText(field) and shown)
                    compose.onAllNodes(hasText(field) and shown)[0].performTextInput(arg.substringAfter('='))
                }
                "back" -> activity.onBackPressedDispatcher.onBackPressed()
                "leave" -> {
                    scenario.moveToState(Lifecycle.State.CREATED)
                    idle(arg.toLong())
                    scenario.moveToState(Lifecycle.State.RESUMED)
                }
                else -> error("unknown step $step")
            }
            idle(1000)
            shot(step)
        }
        println("Launch: wrote ${count} screens to ${out.absolutePath}")
    }
}
