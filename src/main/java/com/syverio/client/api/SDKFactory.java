package com.syverio.client.api;

import com.syverio.client.api.utils.SYVERIOConst;
import com.syverio.hf.utils.LogUtils;

/**
 * Optional modules, found by the class names SYVERIOConst gives; a module that isn't in the app
 * is null.
 */
public class SDKFactory {

    /** The questionnaire module's entry. */
    public interface XGQuestionnaire {
        void init();
    }

    public static XGQuestionnaire getXGQuestionnaire() {
        return (XGQuestionnaire) create(SYVERIOConst.QUESTIONNAIRE_CLASS_NAME);
    }

    public static IBindSecurityApp getBindSecurityApp() {
        return (IBindSecurityApp) create(SYVERIOConst.BIND_SECURITY_APP_CLASS_NAME);
    }

    static Object create(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Throwable e) {
            LogUtils.i("module not found: " + className);
            return null;
        }
    }
}
