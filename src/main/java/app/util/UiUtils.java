package app.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import com.zenravan.yunyu.MamaApplication;

import kotlinx.coroutines.CoroutineScope;

/**
 * View and toast helpers that Java and Kotlin code call statically.
 */
public final class UiUtils {

    private UiUtils() {
    }

    public static void showToast(String message) {
        Toast.makeText(MamaApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /** The form Kotlin's default arguments take from Java; mask is that form's default-argument mask. */
    public static void showToast(String message, int duration, int mask) {
        Toast.makeText(MamaApplication.getAppContext(), message, duration).show();
    }

    /** Inflates into parent's context; mask is the default-argument mask of the Kotlin form. */
    public static View inflate(int layout, ViewGroup parent, boolean attachToRoot, int mask) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, attachToRoot);
    }

    public static CoroutineScope viewModelScope(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(MamaApplication.getAppContext(), colorRes);
    }
}
