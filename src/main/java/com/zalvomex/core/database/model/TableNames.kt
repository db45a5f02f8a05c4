package com.zalvomex.core.database.model

/** Table names shared by the entities and their queries. */
object TableNames {
    const val VISIT_TENANT_TABLE = "visit_tenant"
}
