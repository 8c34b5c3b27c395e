/*
 * Runs the whole app under Robolectric against a local server that serves rows from PostgreSQL.
 * Each test rebuilds the schema, inserts rows, opens a Phone, taps a tab and compares all
 * on-screen texts, in tree order, with an expected list ending in bars.
 */
package com.quararo.marketplace

import com.quararo.marketplace.data.SupabaseRepo
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.Phone
import stubs.SupabaseStandIn
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val bars = listOf("Mzansi Marketplace", "Home", "Listings", "Profile")
    private val phones = mutableListOf<Phone>()
    private lateinit var standIn: SupabaseStandIn

    // In a schema of their own, so that rows put into the tables for the start stay
    private fun serve(key: String = BuildConfig.SUPABASE_ANON_KEY) {
        standIn = SupabaseStandIn(schema = "app_test", key = key)
        System.setProperty("supabase.url", standIn.url)
    }

    @Before
    fun setUp() {
        serve()
        // Dropping with cascade and re-creating gives each test empty tables, and the search_path
        // makes schema.sql create them inside app_test.
        sql("drop schema if exists app_test cascade; create schema app_test; set search_path to app_test; " +
            File("supabase/schema.sql").readText())
    }

    @After
    fun tearDown() {
        phones.forEach { it.close() }
        standIn.stop()
    }

    private fun sql(query: String, vararg values: Any) = standIn.connect().use {
        it.prepareStatement(query).apply { values.forEachIndexed { i, v -> setObject(i + 1, v) } }.execute()
    }

    private fun phone() = Phone().also { phones += it }

    private fun show(tab: String, last: String) = phone().apply { tap(tab); waitUntil { last in texts() } }

    @Test
    fun startShowsNameAndTabs() = assertEquals(bars, phone().texts())

    @Test
    fun homeShowsJobs() {
        // The second row has nulls where the first has Geyser and Gauteng, so its card has no
        // category line and its place line shows only Durban; 300.5 is shown with two decimals.
        sql("insert into jobs values (?, ?, null, ?, ?, ?, ?), (?, ?, null, null, ?, null, ?)",
            "j1", "Fix geyser", "Geyser", "Soweto", "Gauteng", 450, "j2", "Mount TV", "Durban", 300.5)
        assertEquals(listOf("Fix geyser", "📍 Soweto, Gauteng", "Geyser", "R 450.00", "open",
            "Mount TV", "📍 Durban", "R 300.50", "open") + bars, show("Home", "Mount TV").texts())
    }

    @Test
    fun listingsShowTechnicians() {
        // t2 has no town and no skills, so its place line keeps the empty slot between pin and
        // dash, no skills line appears, and its rating 3 shows as 3.0.
        sql("insert into technicians values (?, ?, ?, ?, ?, ?), (?, ?, ?, null, ?, null)",
            "t1", "Thabo Nkosi", 4.5, "Soweto", 12, arrayOf("Plumbing", "Tiling"), "t2", "Sipho Dlamini", 3, 0)
        assertEquals(listOf("Thabo Nkosi", "★ 4.5", "📍 Soweto - 12 jobs done", "Plumbing · Tiling",
            "Sipho Dlamini", "★ 3.0", "📍  - 0 jobs done") + bars, show("Listings", "Sipho Dlamini").texts())
    }

    @Test
    fun profileShowsEarnings() {
        // Total adds both payouts, 100 + 50 = 150, while Paid out counts only the paid one;
        // timestamps show as the day only.
        sql("insert into payouts values (?, ?, ?, ?::timestamptz), (?, ?, ?, ?::timestamptz)",
            "p1", 100, "paid", "2026-12-01T10:00Z", "p2", 50, "pending", "2026-12-02T10:00Z")
        assertEquals(listOf("Earnings", "Total: R 150.00", "Paid out: R 100.00", "R 100.00", "paid", "2026-12-01",
            "R 50.00", "pending", "2026-12-02") + bars, show("Profile", "2026-12-02").texts())
    }

    @Test
    fun reloadsEvery30sAndKeepsWhatIsShownWhenALoadFails() {
        sql("insert into jobs (id, title) values (?, ?)", "j1", "Fix geyser")
        with(show("Home", "Fix geyser")) {
            val shown = texts()
            // With the server stopped the reload fails, so the row inserted now must not appear
            // and the old texts stay; serve() then starts a new server, and a later 30 s reload
            // shows Mount TV.
            standIn.stop()
            sql("insert into jobs (id, title) values (?, ?)", "j2", "Mount TV")
            idle(30_000)
            settle()
            assertEquals(shown, texts())
            serve()
            waitUntil { idle(30_000); "Mount TV" in texts() }
        }
    }

    @Test
    fun refusedKeyMakesLoadThrow() {
        standIn.stop()
        serve("not-the-key")
        assertThrows(IOException::class.java) { runBlocking { SupabaseRepo.getJobs() } }
    }
}
