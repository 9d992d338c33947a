/*
 * Starts the app from the launcher twice and checks through the category DAO that the first start
 * writes the default categories and the second start adds none, while both starts end on
 * MainActivity.
 */
package com.cyrotro.mybudget

import com.cyrotro.mybudget.data.dao.TransactionCategoryDao
import com.cyrotro.mybudget.presentation.activities.MainActivity
import com.cyrotro.mybudget.presentation.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class AppStartTest : AppTest() {
    @Test
    fun launcherSeedsTheDefaultCategoriesOnceAndOpensHome() {
        val home = startApp<MainActivity>()
        idleUntil("the home screen") { home.homeShown() }
        val categories = inject<TransactionCategoryDao>()
        // Twelve categories are expected after the first start, and the three ENTRY ones come back
        // in this order.
        assertEquals(12, background { categories.getAll() }.size)
        assertEquals(listOf("Salario", "Deuda", "Otro"), background { categories.getCategoryByType("ENTRY") }.map { it.name })

        // The launcher intent again, as a second start of the app.
        val splashAgain = launch<SplashActivity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        assertTrue(followTo<android.app.Activity>(splashAgain) is MainActivity)
        assertEquals(12, background { categories.getAll() }.size)
    }
}
