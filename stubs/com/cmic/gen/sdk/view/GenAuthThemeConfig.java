package com.cmic.gen.sdk.view;

import android.view.View;

/**
 * Stand-in for the one-click login SDK (not served): how the auth page looks. Only the settings the
 * app makes; GenAuthnHelper's page reads them. Sizes and offsets are in dp, images and animations are
 * resource names.
 */
public class GenAuthThemeConfig {
    public View contentView;
    public boolean fitsSystemWindows;
    public String logBtnImgPath;
    public int logBtnWidth;
    public int logBtnHeight;
    public int privacyOffsetY;
    public int numFieldOffsetY;
    public int logBtnOffsetY;
    public String checkedImgPath;
    public String uncheckedImgPath;
    public int checkBoxWidth;
    public int checkBoxHeight;
    public int windowWidth;
    public int windowHeight;
    public int checkBoxLocation;
    public String activityIn;
    public String activityOut;
    public String activityOutIn;
    public String activityOutOut;
    public GenLoginClickListener loginClickListener;
    public String privacyText;
    public String[] privacyClauses = new String[0];
    public int numberColor = 0xFF000000;
    public int privacyTextSize = 10;
    public int privacyBaseColor = 0xFF666666;
    public int privacyClauseColor = 0xFF000000;

    private GenAuthThemeConfig() {
    }

    public static class Builder {
        private final GenAuthThemeConfig config = new GenAuthThemeConfig();

        public Builder setAuthContentView(View view) {
            config.contentView = view;
            return this;
        }

        public Builder setFitsSystemWindows(boolean fits) {
            config.fitsSystemWindows = fits;
            return this;
        }

        public Builder setLogBtnImgPath(String name) {
            config.logBtnImgPath = name;
            return this;
        }

        public Builder setLogBtn(int width, int height) {
            config.logBtnWidth = width;
            config.logBtnHeight = height;
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            config.privacyOffsetY = offsetY;
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            config.numFieldOffsetY = offsetY;
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            config.logBtnOffsetY = offsetY;
            return this;
        }

        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) {
            config.checkedImgPath = checked;
            config.uncheckedImgPath = unchecked;
            config.checkBoxWidth = width;
            config.checkBoxHeight = height;
            return this;
        }

        public Builder setAuthPageWindowMode(int width, int height) {
            config.windowWidth = width;
            config.windowHeight = height;
            return this;
        }

        public Builder setCheckBoxLocation(int location) {
            config.checkBoxLocation = location;
            return this;
        }

        public Builder setAuthPageActIn(String in, String out) {
            config.activityIn = in;
            config.activityOut = out;
            return this;
        }

        public Builder setAuthPageActOut(String in, String out) {
            config.activityOutIn = in;
            config.activityOutOut = out;
            return this;
        }

        public Builder setLogBtnClickListener(GenLoginClickListener listener) {
            config.loginClickListener = listener;
            return this;
        }

        /** The text marks the carrier's clause as $$…$$; then come up to four name/url pairs. */
        public Builder setPrivacyAlignment(String text, String name1, String url1, String name2, String url2,
                                           String name3, String url3, String name4, String url4) {
            config.privacyText = text;
            config.privacyClauses = new String[]{name1, url1, name2, url2, name3, url3, name4, url4};
            return this;
        }

        public Builder setNumberColor(int color) {
            config.numberColor = color;
            return this;
        }

        public Builder setPrivacyText(int size, int baseColor, int clauseColor, boolean gravityCenter, boolean bookSymbol) {
            config.privacyTextSize = size;
            config.privacyBaseColor = baseColor;
            config.privacyClauseColor = clauseColor;
            return this;
        }

        public GenAuthThemeConfig build() {
            return config;
        }
    }
}
