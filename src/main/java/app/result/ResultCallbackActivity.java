/*
 * Routes each onActivityResult to the callback registered under its request code in
 * resultCallbacks, adding this to the page-view reporting inherited from AnalysisActivity.
 */
package app.result;

import android.content.Intent;
import android.os.Bundle;

import java.util.LinkedHashMap;
import java.util.Map;

import app.analysis.AnalysisActivity;

public class ResultCallbackActivity extends AnalysisActivity {

    public Map<Integer, ActivityResultCallback> resultCallbacks = new LinkedHashMap<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // remove makes each callback one-shot; a request code with no entry is ignored.
        ActivityResultCallback callback = resultCallbacks.remove(requestCode);
        if (callback != null) {
            callback.onResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Callbacks still pending when the activity is destroyed are discarded.
        resultCallbacks.clear();
    }
}
