/*
 * Gives one row of wrong-typed or absent keys to each fromMap and expects fallbacks: empty
 * strings, zeros, nulls, no skills, and status open for Job and pending for Payout.
 */
package com.quararo.marketplace.data

import org.junit.Assert.assertEquals
import org.junit.Test

// Full rows, with whole numbers, go through fromMap in MainActivityTest's tab tests.
class FromMapTest {
    @Test
    fun missingAndMistypedKeysFallBack() {
        val row = mapOf("id" to 7, "pay_rand" to "1", "amount_rand" to "1", "rating_avg" to "1", "jobs_done" to "1",
            "skills" to "Tiling", "status" to 1)
        assertEquals(Job("", "", null, null, "", null, 0.0, "open"), Job.fromMap(row))
        assertEquals(Technician("", "", 0.0, null, 0, emptyList()), Technician.fromMap(row))
        assertEquals(Payout("", 0.0, "pending", ""), Payout.fromMap(row))
    }
}
