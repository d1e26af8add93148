package com.nortara.cubistic;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
