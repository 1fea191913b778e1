/*
 * Plain holder of a row count, a column count and gate ids.
 */
package com.vallalia.network.model;

public final class GateLayout {
    public int rows;
    public int cols;
    public int[] gateIds;

    public GateLayout() {
    }
}
