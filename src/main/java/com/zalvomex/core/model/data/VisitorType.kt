package com.zalvomex.core.model.data

/**
 * Visitor type based on API response
 */
enum class VisitorType {
    /** Visitor not found in database (id=0) */
    NEW,

    /** Visitor exists in database but has no active visit (id!=0 AND currentVisitRecordId null or <=0) */
    EXISTING,

    /** Visitor exists and has an active visit (id!=0 AND currentVisitRecordId>0) */
    CURRENT
}
