/*
 * Stateless button listener that dismisses its dialog whichever button was pressed. One shared
 * INSTANCE is used.
 */
package app.babyinfo;

import android.content.DialogInterface;

public final class SetBabyInfoDismissListener implements DialogInterface.OnClickListener {
    public static final SetBabyInfoDismissListener INSTANCE = new SetBabyInfoDismissListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
