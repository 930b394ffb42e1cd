/*
 * Describes one table column and renders it as a SQL column clause via toString; for example name
 * cn, type text and default 0 give cn text not null default 0.
 */
package com.evravex.msparts.db;

final class ColumnDef {

    public String name, type;
    public Object defaultValue;

    @Override
    public final String toString() {
        // The default goes in through %s, so a text default must already carry its own quotes, as
        // BaseDatabaseHelper supplies them.
        return String.format("%s %s not null default %s", name, type, defaultValue);
    }

    public ColumnDef(String name, String type, Object defaultValue) {
        this.name = name;
        this.type = type;
        this.defaultValue = defaultValue;
    }
}
