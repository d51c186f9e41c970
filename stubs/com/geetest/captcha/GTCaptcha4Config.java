package com.geetest.captcha;

/** Stand-in for the captcha settings of the Geetest client: kept as given. */
public class GTCaptcha4Config {

    public final boolean debug;
    public final String dialogStyle;
    public final int timeOut;
    public final String language;
    public final boolean canceledOnTouchOutside;

    private GTCaptcha4Config(Builder builder) {
        debug = builder.debug;
        dialogStyle = builder.dialogStyle;
        timeOut = builder.timeOut;
        language = builder.language;
        canceledOnTouchOutside = builder.canceledOnTouchOutside;
    }

    public static class Builder {
        private boolean debug;
        private String dialogStyle;
        private int timeOut;
        private String language;
        private boolean canceledOnTouchOutside = true;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setDialogStyle(String dialogStyle) {
            this.dialogStyle = dialogStyle;
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setLanguage(String language) {
            this.language = language;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public GTCaptcha4Config build() {
            return new GTCaptcha4Config(this);
        }
    }
}
