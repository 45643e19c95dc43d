package com.ixnoza.drawabletextview;

public final class R {
    private R() {}

    public static final class attr {
        public static int drawableBottomHeight = 2130969023;
        public static int drawableBottomWidth = 2130969024;
        public static int drawableEndHeight = 2130969026;
        public static int drawableEndWidth = 2130969027;
        public static int drawableStartHeight = 2130969032;
        public static int drawableStartWidth = 2130969033;
        public static int drawableTopHeight = 2130969037;
        public static int drawableTopWidth = 2130969038;
        public static int enableCenterDrawables = 2130969055;
        public static int enableTextInCenter = 2130969061;
        public static int radius = 2130969715;

        private attr() {}
    }

    public static final class styleable {
        public static int[] DrawableTextView = {2130969023, 2130969024, 2130969026, 2130969027,
                2130969032, 2130969033, 2130969037, 2130969038, 2130969055, 2130969061,
                2130969715};
        public static int DrawableTextView_drawableBottomHeight = 0;
        public static int DrawableTextView_drawableBottomWidth = 1;
        public static int DrawableTextView_drawableEndHeight = 2;
        public static int DrawableTextView_drawableEndWidth = 3;
        public static int DrawableTextView_drawableStartHeight = 4;
        public static int DrawableTextView_drawableStartWidth = 5;
        public static int DrawableTextView_drawableTopHeight = 6;
        public static int DrawableTextView_drawableTopWidth = 7;
        public static int DrawableTextView_enableCenterDrawables = 8;
        public static int DrawableTextView_enableTextInCenter = 9;
        public static int DrawableTextView_radius = 10;

        private styleable() {}
    }
}
