/*
 * Plain holder of one string key and its string value.
 */
package com.vallalia.network.model;

public final class KeyValue {
    public String key;
    public String value;

    public KeyValue() {
    }
}
