package com.quararo.marketplace

/** Default content type of a technician list item: none. */
internal object TechnicianListDefaultContentType : (Any?) -> Any? {
    /**
     * Returns null for every item, so all items share one content type.
     */
    override fun invoke(item: Any?): Any? = null
}
