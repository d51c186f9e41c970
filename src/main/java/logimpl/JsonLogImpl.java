package logimpl;

import org.json.JSONArray;
import org.json.JSONObject;

/** Pretty-prints a JSON message before writing it; other text is written as is. */
public class JsonLogImpl extends SimpleLogImpl {
    @Override
    public void d(String tag, String msg) {
        super.d(tag, format(msg));
    }

    static String format(String msg) {
        if (msg == null) {
            return "null";
        }
        String text = msg.trim();
        try {
            if (text.startsWith("{")) {
                return new JSONObject(text).toString(2);
            }
            if (text.startsWith("[")) {
                return new JSONArray(text).toString(2);
            }
        } catch (Exception ignored) {
        }
        return msg;
    }
}
