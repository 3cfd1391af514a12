package com.garratia.app

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.printToString
import androidx.core.view.drawToBitmap
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as a person would here and shows each step; Surefire skips it unless named:
 * mvn test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false -Dsteps="wait:4000;click:Trending"
 * Steps: wait:MILLIS, click:TEXT (a clickable node first), type:FIELD=TEXT, back. After the start and after each step it
 * writes target/launch/NN-step.png and NN-step.txt (the semantics tree).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Launch : AppTest() {
    @Test
    fun run() {
        val out = File("target/launch").apply { deleteRecursively(); mkdirs() }
        var count = 0
        fun shot(name: String) {
            compose.waitForIdle()
            val file = "%02d-%s".format(count++, name.replace(Regex("[^A-Za-z0-9]+"), "_"))
            File(out, "$file.png").outputStream().use {
                compose.activity.window.decorView.drawToBitmap().compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it)
            }
            File(out, "$file.txt").writeText(compose.onRoot().printToString(Int.MAX_VALUE))
        }
        idle(500)
        shot("start")
        System.getProperty("steps", "").split(';').filter { it.isNotBlank() }.forEach { step ->
            val verb = step.substringBefore(':')
            val arg = step.substringAfter(':', "")
            when (verb) {
                "wait" -> idle(arg.toLong())
                "click" -> {
                    waitForText(arg)
                    val buttons = compose.onAllNodes(hasText(arg) and hasClickAction())
                    (if (buttons.fetchSemanticsNodes().isEmpty()) compose.onAllNodesWithText(arg) else buttons)[0].performClick()
                }
                "type" -> {
                    waitForText(arg.substringBefore('='))
                    compose.onAllNodesWithText(arg.substringBefore('='))[0].performTextInput(arg.substringAfter('='))
                }
                "back" -> compose.activityRule.scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                else -> error("unknown step $step")
            }
            idle(1000)
            shot(step)
        }
        println("Launch: wrote ${count} screens to ${out.absolutePath}")
    }
}
