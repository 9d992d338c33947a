/*
 * Checks the storage layer without the screens. One test builds a version-1 database by hand and
 * runs the 1-to-2 migration on it. The other drives each TransactionDao and TransactionCategoryDao
 * call against an in-memory AppDatabase. That DAO test inserts four rows in a fixed order and
 * reads them back by destructuring getAll(), so the later assertions rely on that order.
 */
package com.cyrotro.mybudget

import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import com.cyrotro.mybudget.data.database.AppDatabase
import com.cyrotro.mybudget.data.database.MigrationsDatabase
import com.cyrotro.mybudget.data.entities.TransactionCategory
import com.cyrotro.mybudget.data.entities.TransactionEntity
import com.cyrotro.mybudget.data.model.TransactionTotalSummary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DatabaseTest : AppTest() {
    @Test
    fun migrationOneToTwoKeepsTheRowsOfTransactionUnderTransactionEntity() {
        val version1 = object : SupportSQLiteOpenHelper.Callback(1) {
            // Creates the table under its version-1 name, quoted because Transaction is an SQL
            // keyword.
            override fun onCreate(db: SupportSQLiteDatabase) = db.execSQL(
                "CREATE TABLE 'Transaction' (id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT NOT NULL, " +
                    "value REAL NOT NULL, date TEXT NOT NULL, type TEXT NOT NULL, status TEXT NOT NULL, " +
                    "isVariable INTEGER NOT NULL, idCategory INTEGER NOT NULL, description TEXT)",
            )

            // There is nothing to upgrade: the helper is only opened at version 1, and the
            // migration is called directly below.
            override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {}
        }
        val config = SupportSQLiteOpenHelper.Configuration.builder(app).name("version1.db").callback(version1).build()
        val db = FrameworkSQLiteOpenHelperFactory().create(config).writableDatabase
        // description is left out, so the row holds null there.
        db.execSQL(
            "INSERT INTO 'Transaction' (name, value, date, type, status, isVariable, idCategory) VALUES (?, ?, ?, ?, ?, ?, ?)",
            arrayOf("Sueldo", 1000.0, "2026-12-01 10:00:00", "ENTRY", "PAID", 0, 1),
        )

        MigrationsDatabase.MIGRATION_1_2.migrate(db)

        // The old row must read back under the new table name with its name and value unchanged.
        db.query("SELECT name, value FROM TransactionEntity").use {
            it.moveToFirst()
            assertEquals("Sueldo" to 1000.0, it.getString(0) to it.getDouble(1))
        }
        db.close()
    }

    @Test
    fun daoCallsReturnWhatTheirNamesSay() {
        // allowMainThreadQueries lets this test call the DAO directly, while tests on the app's
        // own database go through background.
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).allowMainThreadQueries().build()
        val dao = db.transactionDao()
        fun row(name: String, value: Double, date: String, type: String, status: String, isVariable: Boolean, category: Int) =
            TransactionEntity(null, name, value, "2026-$date 10:00:00", type, status, isVariable, category, null)
        dao.insertAll(
            listOf(
                row("Sueldo", 1000.0, "12-01", "ENTRY", "PAID", false, 1),
                row("Bono", 200.0, "12-02", "ENTRY", "OPEN", true, 2),
                row("Arriendo", 300.0, "12-02", "EGRESS", "PAID", false, 3),
            ),
        )
        dao.insert(row("Luz", 50.0, "11-15", "EGRESS", "OPEN", false, 1))
        // The four rows come back in insert order: Sueldo, Bono, Arriendo, Luz. The third is not
        // needed.
        val (sueldo, bono, _, luz) = dao.getAll()
        fun List<TransactionEntity>.names() = map { it.name }

        assertEquals("Bono", dao.getTransaction(bono.id!!).name)
        assertEquals(listOf("Bono", "Arriendo"), dao.getTransactionsByDate("2026-12-02 10:00:00").names())
        assertEquals(listOf("Bono", "Luz"), dao.getTransactionsByStatus("OPEN").names())
        assertEquals(listOf("Sueldo", "Luz"), dao.getTransactionsByCategory(1).names())
        // These are the December 2026 sums by type and isVariable: ENTRY fixed 1000, ENTRY
        // variable 200 and EGRESS fixed 300. Luz is dated November and is left out, and comparing
        // as a set ignores row order.
        assertEquals(
            setOf(TransactionTotalSummary("ENTRY", 1000.0, false), TransactionTotalSummary("ENTRY", 200.0, true), TransactionTotalSummary("EGRESS", 300.0, false)),
            dao.getSummaryTransaction("12", "2026").toSet(),
        )
        assertEquals(listOf("Bono"), dao.getTransactionByDateAndIsVariable("12", "2026", true).names())
        assertEquals(listOf("Sueldo", "Bono", "Arriendo"), dao.getTransactionsBetweenDate("12", "2026").names())
        // This total is not limited to a month: Arriendo 300 plus Luz 50 from November gives 350.
        // A type with no rows gives a null total.
        assertEquals(350f, dao.getTotalValueByType("EGRESS", false).total)
        assertNull(dao.getTotalValueByType("OTHER", false).total)

        dao.changeStatus(bono.id!!, "PAID")
        dao.update(luz.copy(value = 60.0))
        // bono and luz are the rows read before the changes, and only their ids are used to read
        // the new state.
        assertEquals(listOf("PAID" to 200.0, "OPEN" to 60.0), listOf(bono, luz).map { dao.getTransaction(it.id!!).run { status to value } })
        dao.delete(sueldo.id!!)
        dao.deleteAllByType("EGRESS")
        assertEquals(listOf("Bono"), dao.getAll().names())
        dao.deleteAll()
        assertEquals(0, dao.getAll().size)

        val categories = db.categoryDao()
        categories.insert(TransactionCategory(name = "Salario", icon = "", type = "ENTRY"))
        categories.insert(TransactionCategory(name = "Luz", icon = "", type = "EGRESS"))
        val salario = categories.getCategoryByType("ENTRY").single()
        // The copy keeps Salario's id, and the test expects this insert to replace that row rather
        // than add one.
        categories.insert(salario.copy(name = "Sueldo"))
        assertEquals("Sueldo", categories.getCategory(salario.id!!).name)
        categories.delete(salario.id!!)
        assertEquals(listOf("Luz"), categories.getAll().map { it.name })
        db.close()
    }
}
