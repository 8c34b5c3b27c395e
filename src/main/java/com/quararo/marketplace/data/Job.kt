/*
 * Job holds one job row; fromMap builds it from a map keyed by snake_case column names.
 */
package com.quararo.marketplace.data

data class Job(
    val id: String,
    val title: String,
    val description: String?,
    val deviceType: String?,
    val town: String,
    val province: String?,
    val payRand: Double,
    val status: String
) {
    companion object {
        /**
         * Any Number type for pay_rand is converted to Double; missing or mistyped fields fall
         * back to "", null, 0.0 or "open" instead of throwing.
         */
        fun fromMap(m: Map<String, Any>): Job = Job(
            id = m["id"] as? String ?: "",
            title = m["title"] as? String ?: "",
            description = m["description"] as? String,
            deviceType = m["device_type"] as? String,
            town = m["town"] as? String ?: "",
            province = m["province"] as? String,
            payRand = (m["pay_rand"] as? Number)?.toDouble() ?: 0.0,
            status = m["status"] as? String ?: "open"
        )
    }
}
