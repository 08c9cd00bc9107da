package com.pelmevex.app187896;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
