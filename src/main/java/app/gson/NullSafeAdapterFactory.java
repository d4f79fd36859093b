/*
 * Gson factory that wraps the adapter Gson would otherwise choose for each type in a
 * NullSafeAdapter.
 */
package app.gson;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public final class NullSafeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        TypeAdapter delegate = null;
        if (gson != null) {
            // getDelegateAdapter skips this factory, so the wrapper gets the next matching adapter
            // rather than itself.
            delegate = gson.getDelegateAdapter(this, type);
        }
        return new NullSafeAdapter(delegate);
    }

}
