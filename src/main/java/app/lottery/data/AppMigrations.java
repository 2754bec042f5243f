/*
 * An empty array hands Room no migrations, so no schema upgrade path is defined.
 */
package app.lottery.data;

import androidx.room.migration.Migration;

/**
 * Schema version 2 is the first one shipped, so there is nothing to migrate from.
 */
public class AppMigrations {
    public static final Migration[] MIGRATIONS = new Migration[0];
}
