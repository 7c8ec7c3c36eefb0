package com.solvovia.business;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
