// Plain stand-in for the push SDK's Meizu channel receiver (org.android.agoo.mezu, not served in
// any reachable registry): no push service is rebuilt; the receiver accepts broadcasts and does
// nothing with them.
package org.android.agoo.mezu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MeizuPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
