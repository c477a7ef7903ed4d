package com.norletia.open.api;

public final class R {
    public static final class style {
        public static final int ActivityTranslucent = 2131427356;
    }
    public static final class string {
        public static final int app_name = 2131296486;
    }
}
