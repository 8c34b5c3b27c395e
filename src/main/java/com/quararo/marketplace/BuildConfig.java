package com.quararo.marketplace;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.quararo.marketplace";
    public static final String BUILD_TYPE = "debug";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";

    // Placeholder Supabase connection values.
    public static final String SUPABASE_URL = "https://placeholder.supabase.co";
    public static final String SUPABASE_ANON_KEY = "placeholder-anon-key";
}
