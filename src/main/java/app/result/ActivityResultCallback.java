/*
 * Callback receiving an activity result's request code, result code and Intent.
 */
package app.result;

import android.content.Intent;

public interface ActivityResultCallback {

    void onResult(int requestCode, int resultCode, Intent data);
}
