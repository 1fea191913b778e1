/*
 * Orders Integer keys from largest to smallest for the shop's item list.
 */
package com.vallalia.catchanimals.ui;

import java.util.Comparator;

final class DescendingIntComparator
        implements Comparator {
    final ShopScreen2 shop;

    DescendingIntComparator(ShopScreen2 shop) {
        this.shop = shop;
    }

    @Override
    public final int compare(Object a, Object b) {
        // For a=3 and b=7 this returns 4, so 7 sorts before 3.
        return (Integer) b - (Integer) a;
    }
}
