package com.cyrotro.mybudget

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.cyrotro.mybudget.data.dao.TransactionDao
import com.cyrotro.mybudget.data.entities.TransactionEntity
import com.cyrotro.mybudget.presentation.activities.MainActivity
import com.cyrotro.mybudget.utils.DateTimeFormats
import java.util.Calendar
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.fail
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Base of the tests: Robolectric has created the manifest's Application (AppController) before each
 * test, as Android does; the helpers start activities as the app's own intents ask for them.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: AppController get() = RuntimeEnvironment.getApplication() as AppController

    inline fun <reified T : Any> inject(): T = GlobalContext.get().get()

    @After
    fun stopApp() {
        stopKoin()
    }

    /** Runs [block] off the main thread, where Room allows database calls. */
    fun <T> background(block: () -> T): T = Executors.newSingleThreadExecutor().submit(block).get()

    /** Runs the main looper, while the app's background work goes on, until [done] holds. */
    fun idleUntil(what: String = "the app", done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for $what")
            Thread.sleep(5)
        }
    }

    /** Creates, starts and shows the activity that [intent] names. */
    fun <T : Activity> launch(intent: Intent): T {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Waits until [from] starts another activity and launches it. */
    fun <T : Activity> followTo(from: Activity): T {
        var next: Intent? = null
        idleUntil("an activity started from ${from.javaClass.simpleName}") {
            next = shadowOf(from).nextStartedActivity
            next != null
        }
        return launch(next!!)
    }

    /** Starts the app from its launcher entry and follows the splash to the home screen. */
    fun <T : Activity> startApp(): T {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return followTo(launch(launcher))
    }

    /** The home screen has shown this month's totals, the import offer or the empty layout. */
    fun MainActivity.homeShown() =
        findViewById<View>(R.id.emptyMainLayout).visibility == View.VISIBLE ||
            findViewById<View>(R.id.newFormLayout).visibility == View.VISIBLE ||
            findViewById<RecyclerView>(R.id.rvSummary).adapter!!.itemCount > 0

    /** A row of the RecyclerView, once it is laid out. */
    fun RecyclerView.row(position: Int): View {
        idleUntil("row $position") { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The dialog shown under [tag], once its view is there. */
    fun AppCompatActivity.dialog(tag: String): DialogFragment {
        idleUntil(tag) { (supportFragmentManager.findFragmentByTag(tag) as DialogFragment?)?.view != null }
        return supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /** Title and value of each row of a list of totals (home, detail summary). */
    fun RecyclerView.totals() = (0 until adapter!!.itemCount).map {
        row(it).run { text(R.id.txvTitleSummary) + " " + text(R.id.txvValueSummary) }
    }

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    val now: String get() = DateTimeFormats.getCurrentDate(DateTimeFormats.YYYYMMDD_HHMMSS)

    val lastMonth: String
        get() = Calendar.getInstance().run {
            add(Calendar.MONTH, -1)
            String.format("%tF 10:00:00", this)
        }

    fun transaction(
        name: String, value: Double, type: String, isVariable: Boolean = false,
        status: String = "OPEN", date: String = now, idCategory: Int = 1,
    ) = TransactionEntity(null, name, value, date, type, status, isVariable, idCategory, "nota $name")

    fun store(vararg rows: TransactionEntity) = background { rows.forEach { inject<TransactionDao>().insert(it) } }

    fun stored(): List<TransactionEntity> = background { inject<TransactionDao>().getAll() }
}
