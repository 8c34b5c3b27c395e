/*
 * Holds one technician row, built by fromMap from a column map with snake_case keys, widening any
 * Number to Double or Int.
 */
package com.quararo.marketplace.data

data class Technician(
    val id: String,
    val fullName: String,
    val ratingAvg: Double,
    val town: String?,
    val jobsDone: Int,
    val skills: List<String>
) {
    /**
     * A rating stored as whole number 3 arrives as an Integer and becomes 3.0, while the string
     * "1" is no Number and gives 0.0.
     */
    companion object {
        /** Falls back as Job.fromMap does; skills default to an empty list. */
        fun fromMap(m: Map<String, Any>): Technician = Technician(
            id = m["id"] as? String ?: "",
            fullName = m["full_name"] as? String ?: "",
            ratingAvg = (m["rating_avg"] as? Number)?.toDouble() ?: 0.0,
            town = m["town"] as? String,
            jobsDone = (m["jobs_done"] as? Number)?.toInt() ?: 0,
            skills = (m["skills"] as? List<*>)?.filterIsInstance<String>() ?: emptyList()
        )
    }
}
