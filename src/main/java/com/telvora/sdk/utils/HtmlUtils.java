/*
 * Holds an HTML agreement-consent snippet for TextViews and a helper that removes link underlines
 * from a TextView's spannable text.
 */
package com.telvora.sdk.utils;

import android.text.Spannable;
import android.util.Log;
import android.widget.TextView;

public class HtmlUtils {

    public static final String USER_AGREEMENTS = "https://m.passport.example/agreements/agreements.html?name=network-service-agreement&hide-header-menu=true";

    public static final String PRIVACY_AGREEMENTS = "https://m.passport.example/agreements/agreements.html?name=online-privacy-policy&hide-header-menu=true";

    /**
     * Contains two %s placeholders, one in each font tag, so callers supply two color values with
     * String.format before rendering it as HTML.
     */
    public static String jinshanTerm = "已同意 <font color='%s'> <a href=\"" + USER_AGREEMENTS +"\">《示例网络用户协议》</a> </font>和 <font color='%s'> <a text-decoration='none' href=\"" + PRIVACY_AGREEMENTS +"\">《示例软件隐私政策》</a> </font>";

    /**
     * 去除textView 中的链接下划线
     */
    public static void removeHyperLinkUnderline(TextView textView){
        // Only text that is already Spannable, such as text set from HTML with links, is changed.
        // The span covers the whole text, and NoUnderlineSpan turns underlining off.
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            Log.i("test","true");
            ((Spannable) textView.getText()).setSpan(
                    new NoUnderlineSpan(), 0, text.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }

}
