// Stand-in for DBFlow 2.x (not served here): only the members this app calls, over SQLiteDatabase.
package com.raizlabs.android.dbflow.annotation;

/** A collation that a condition appends as COLLATE NAME. */
public enum Collate {
    NOCASE
}
