package com.ixnoza.loadingbutton;

public final class R {
    private R() {}

    public static final class attr {
        public static int disableClickOnLoading = 2130969002;
        public static int drawableBottomHeight = 2130969023;
        public static int drawableBottomWidth = 2130969024;
        public static int drawableEndHeight = 2130969026;
        public static int drawableEndWidth = 2130969027;
        public static int drawableStartHeight = 2130969032;
        public static int drawableStartWidth = 2130969033;
        public static int drawableTopHeight = 2130969037;
        public static int drawableTopWidth = 2130969038;
        public static int enableCenterDrawables = 2130969055;
        public static int enableRestore = 2130969059;
        public static int enableShrink = 2130969060;
        public static int enableTextInCenter = 2130969061;
        public static int endDrawableAppearTime = 2130969062;
        public static int endDrawableDuration = 2130969063;
        public static int endFailDrawable = 2130969064;
        public static int endSuccessDrawable = 2130969073;
        public static int loadingDrawableColor = 2130969470;
        public static int loadingDrawablePosition = 2130969471;
        public static int loadingEndDrawableSize = 2130969472;
        public static int radius = 2130969715;
        public static int shrinkDuration = 2130969937;
        public static int shrinkShape = 2130969939;

        private attr() {}
    }

    public static final class id {
        public static int Bottom = 2131427336;
        public static int Default = 2131427342;
        public static int End = 2131427344;
        public static int Oval = 2131427358;
        public static int Start = 2131427369;
        public static int Top = 2131427374;

        private id() {}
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
        public static int[] LoadingButton = {2130969002, 2130969059, 2130969060, 2130969062,
                2130969063, 2130969064, 2130969073, 2130969470, 2130969471, 2130969472, 2130969937,
                2130969939};
        public static int LoadingButton_disableClickOnLoading = 0;
        public static int LoadingButton_enableRestore = 1;
        public static int LoadingButton_enableShrink = 2;
        public static int LoadingButton_endDrawableAppearTime = 3;
        public static int LoadingButton_endDrawableDuration = 4;
        public static int LoadingButton_endFailDrawable = 5;
        public static int LoadingButton_endSuccessDrawable = 6;
        public static int LoadingButton_loadingDrawableColor = 7;
        public static int LoadingButton_loadingDrawablePosition = 8;
        public static int LoadingButton_loadingEndDrawableSize = 9;
        public static int LoadingButton_shrinkDuration = 10;
        public static int LoadingButton_shrinkShape = 11;

        private styleable() {}
    }
}
