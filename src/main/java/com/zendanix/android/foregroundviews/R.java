package com.zendanix.android.foregroundviews;

public final class R {
    public static final class attr {
        public static final int backgroundAsForeground = 2130772110;
        public static final int foreground = 2130772108;
        public static final int foregroundInsidePadding = 2130772109;
    }

    public static final class styleable {
        public static final int[] ForegroundLayout = new int[]{attr.foreground, attr.foregroundInsidePadding, attr.backgroundAsForeground};
        public static final int ForegroundLayout_backgroundAsForeground = 2;
        public static final int ForegroundLayout_foreground = 0;
        public static final int ForegroundLayout_foregroundInsidePadding = 1;
    }
}
