package com.vallalia.catchanimals.assets;

public final class Counters {
    public static int value = 0;
}
