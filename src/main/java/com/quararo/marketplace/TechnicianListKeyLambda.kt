package com.quararo.marketplace

import com.quararo.marketplace.data.Technician

/** Maps a list index to the key of the technician at that index. */
internal class TechnicianListKeyLambda(
    private val key: (Technician) -> Any,
    private val items: List<Technician>,
) : (Int) -> Any {
    /**
     * The index must lie within items, or the list lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
