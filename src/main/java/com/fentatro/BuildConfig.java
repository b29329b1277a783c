package com.fentatro;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
