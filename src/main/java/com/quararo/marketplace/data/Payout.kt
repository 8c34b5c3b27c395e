/*
 * Payout holds one payout row; fromMap reads snake_case keys and falls back to "", 0.0 or
 * "pending" when a key is missing or mistyped.
 */
package com.quararo.marketplace.data

data class Payout(
    val id: String,
    val amountRand: Double,
    val status: String,
    val createdAt: String
) {
    companion object {
        fun fromMap(m: Map<String, Any>): Payout = Payout(
            id = m["id"] as? String ?: "",
            amountRand = (m["amount_rand"] as? Number)?.toDouble() ?: 0.0,
            status = m["status"] as? String ?: "pending",
            createdAt = m["created_at"] as? String ?: ""
        )
    }
}
