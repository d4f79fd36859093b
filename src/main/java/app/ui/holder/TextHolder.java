/*
 * Holds the single text view of a one-line row, found once by id when the holder is created; a
 * missing id leaves the field null.
 */
package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenravan.yunyu.R;

/**
 * 单个文本的条目
 */
public final class TextHolder extends RecyclerView.ViewHolder {
    public final TextView text;

    public TextHolder(View view) {
        super(view);
        View findViewById = view.findViewById(R.id.tv_text);
        this.text = (TextView) findViewById;
    }
}
