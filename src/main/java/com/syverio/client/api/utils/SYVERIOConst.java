/*
 * Holds fixed names the SDK uses: directory and file-name prefixes, a properties file name, a
 * plugin file suffix and an upgrade prefix, plus fully qualified class names of optional modules.
 * Only string constants are declared, so the class carries no state.
 */
package com.syverio.client.api.utils;

public class SYVERIOConst {

    public final static String SYVERIO_DIR = "syverio";

    public final static String SYVERIO_DATA_PREFI = "syverio-data";

    public final static String SYVERIO_OPT_DIR = "syverio-opt";

    public final static String SYVERIO_CHANNEL_PREFI = "syverio-channel";

    public final static String SYVERIO_ENCRY = "syverio-pwd";

    public final static String SYVERIO_CONFIG = "sdk_config.properties";

    public final static String SYVERIO_PLUGIN_POSTFIX = ".apk";

    public final static String SYVERIO_PLUGIN_UPGRADE_PREFIX = "upgrade_";

    public final static String CHANNEL= "channel";

    public static final String DATA = "data";

    /**
     * Contains a {0} slot, so unlike the plain class names below it is a pattern rather than a
     * name that can be loaded directly; PAY_CHANNEL_CLASS_PATTERN has the same shape.
     */
    public static final String CHANNEL_CLASS_PATTERN = "com.syverio.client.{0}.impl.XGChannelImpl";

    public static final String CHANNEL_CLASS_NAME = "com.syverio.client.impl.XGChannelImpl";

    public static final String PAY_CHANNEL_CLASS_PATTERN = "com.syverio.pay.{0}.XGPayChannelImpl";

    public static final String XGPAY_CLASS_NAME = "com.syverio.client.pay.XGPayImpl";

    public static final String FIREBASE_ANALYTICS_CLASS_NAME = "com.syverio.firebase.analytics.XGFirebaseAnalytics";

    public static final String ADJUST_CLASS_NAME = "com.syverio.adjust.XGAdjust";

    public static final String GPM_CLASS_NAME = "com.syverio.gpm.GpmImpl";

    public static final String FEEDBACK_CLASS_NAME = "com.kingsoft.xg.tako.XGFeedBackFactory";

    public static final String SHARE_CLASS_NAME = "com.syverio.xgshare.client.XGShareFactory";

    public static final String QUESTIONNAIRE_CLASS_NAME = "com.syverio.xgquestionnaire.XGQuestionnaireFactory";

    public static final String LOG_CLASS_NAME = "com.syverio.log.service.XGLogImpl";

    public static final String TBS_CLASS_NAME = "com.syverio.tbs.XGTbs";

    /**
     * Names BindSecurityAppImpl, which implements IBindSecurityApp by launching
     * BindSecurityAppActivity.
     */
    public static final String BIND_SECURITY_APP_CLASS_NAME = "com.syverio.client.core.bind.security.BindSecurityAppImpl";

}
