package app.analysis;

import android.text.TextUtils;

public class ContentIdUtils {

    /**
     * Read by AnalysisFragment. While false, visibility-driven starts and ends are skipped.
     */
    public static boolean sdkEnabled;

    // Returns the part before the first '_' of the url's last path segment, or "" if there is none.
    public static String extractContentId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            String[] template = url.split("/");
            if (template.length > 2 && !TextUtils.isEmpty(template[template.length - 1])) {
                template = template[template.length - 1].split("_");
                if (template.length > 1) {
                    return template[0];
                }
            }

            return "";
        }
    }
}
