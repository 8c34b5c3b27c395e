package com.quararo.marketplace

import com.quararo.marketplace.data.Technician

/** Maps a list index to the content type of the technician at that index. */
internal class TechnicianListContentTypeLambda(
    private val contentType: (Technician) -> Any?,
    private val items: List<Technician>,
) : (Int) -> Any? {
    /**
     * The index must lie within items; a null from contentType is returned unchanged.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
