/*
 * Holder of a name and an integer id list that starts empty.
 */
package com.vallalia.network.model;

import java.util.ArrayList;

public final class ItemIdList {
    public String name;
    public ArrayList<Integer> idList;

    public ItemIdList() {
        this.idList = new ArrayList<Integer>();
    }
}
