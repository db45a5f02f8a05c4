/*
 * Holds a visitor's current visit record as one non-null field.
 */
package com.zalvomex.sync.status

data class Visitor(
    val currentVisitRecord: CurrentVisitRecord,
   )
