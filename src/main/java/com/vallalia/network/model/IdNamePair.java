/*
 * Plain holder pairing a name string with an int code.
 */
package com.vallalia.network.model;

public final class IdNamePair {
    public String name;
    public int code;

    public IdNamePair() {
    }
}
