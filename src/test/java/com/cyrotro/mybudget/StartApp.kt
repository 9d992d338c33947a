package com.cyrotro.mybudget

import android.graphics.Bitmap
import android.graphics.Canvas
import com.cyrotro.mybudget.presentation.activities.MainActivity
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The app's start in Robolectric (the README's start command): the launcher activity through
 * AppController, the splash to the home screen, and a PNG of the screen reached in target/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        val home = startApp<MainActivity>()
        idleUntil("the home screen's data") { home.homeShown() }
        val screen = home.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        val file = File("target/home-screen.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Home screen saved to ${file.absolutePath}")
    }
}
