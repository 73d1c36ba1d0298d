package com.prirato.androidanz;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
