package app.question.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;

import app.ui.selectday.ScaleTransitionView;

public final class FontTextView extends ScaleTransitionView {

    public FontTextView(Context hostContext, Context context) {
        super(context);
    }

    @Override
    public void onDeselected(int pos, int count) {
        this.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    }

    /**
     * onDeselected() always resets to the normal typeface. onSelected() switches to bold only on API 23 (M) and above,
     * so older devices stay normal.
     */
    @Override
    public void onSelected(int pos, int count) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }
}
