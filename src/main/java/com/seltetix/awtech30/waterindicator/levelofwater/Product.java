/*
 * Holds one feed entry as three strings exactly as received, with no parsing or checks, so callers
 * must convert the creation time and the field1 level themselves.
 */
package com.seltetix.awtech30.waterindicator.levelofwater;

/**
 * One reading of the channel feed: when it was stored, its entry number and the level (field1).
 */
public class Product {
    private String created_at;
    private String entry_id;
    private String field1;

    public Product(String created_at, String entry_id, String field1) {
        this.created_at = created_at;
        this.entry_id = entry_id;
        this.field1 = field1;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getField1() {
        return field1;
    }
}
