/*
 * Wraps another Gson adapter so that failures while reading come back as null. Writes go straight
 * to the wrapped adapter. When the wrapped adapter throws during a read, skipValue moves the
 * reader past the value at its current position and read returns null. NullSafeAdapterFactory
 * builds one of these around each adapter Gson would otherwise pick. read and skipValue share
 * nothing but the JsonReader whose position they advance.
 */
package app.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class NullSafeAdapter extends TypeAdapter {

    /**
     * May be null when the factory had no Gson to ask; then write emits nothing and read returns
     * null without touching the reader.
     */
    public final TypeAdapter delegate;

    public NullSafeAdapter(TypeAdapter delegate) {
        this.delegate = delegate;
    }

    @Override
    public void write(JsonWriter jw, Object value) throws IOException {
        if (delegate != null) {
            delegate.write(jw, value);
        }
    }

    @Override
    public Object read(JsonReader jr) throws IOException {
        // Throwable is caught, so errors as well as exceptions from the delegate land in the
        // catch, where skipValue consumes the value at the reader's current position so the
        // surrounding object or array can go on parsing.
        try {
            if (delegate != null) {
                return delegate.read(jr);
            }
            return null;
        } catch (Throwable th) {
            // a value the delegate cannot parse is skipped and read as null
            skipValue(jr);
        }
        return null;
    }

    /**
     * Consumes the value at the reader's current position.
     */
    public final void skipValue(JsonReader jr) throws IOException {
        // hasNext is false at the end of an array, object or document, and then nothing is
        // consumed.
        if (jr.hasNext()) {
            JsonToken peek = jr.peek();
            // Strings and numbers fall through to JsonReader.skipValue at the bottom; the other
            // tokens each have their own branch below.
            if (peek != JsonToken.STRING) {
                if (peek != JsonToken.BEGIN_ARRAY) {
                    if (peek != JsonToken.BEGIN_OBJECT) {
                        if (peek != JsonToken.END_ARRAY) {
                            if (peek != JsonToken.END_OBJECT) {
                                if (peek != JsonToken.NUMBER) {
                                    if (peek == JsonToken.BOOLEAN) {
                                        jr.nextBoolean();
                                        return;
                                    } else if (peek == JsonToken.NAME) {
                                        // A member name is consumed together with its value, so
                                        // one call inside an object loop skips a whole pair; for
                                        // {"a":[1,2]} it reads "a", then the recursive call skips
                                        // the array.
                                        jr.nextName();
                                        skipValue(jr);
                                        return;
                                    } else if (peek == JsonToken.NULL) {
                                        jr.nextNull();
                                        return;
                                    } else {
                                        return;
                                    }
                                }
                            } else {
                                jr.endObject();
                                return;
                            }
                        } else {
                            jr.endArray();
                            return;
                        }
                    } else {
                        // Objects and arrays are walked with a recursive call per element until
                        // hasNext is false, then closed, so nested containers are skipped whole.
                        jr.beginObject();
                        while (jr.hasNext()) {
                            skipValue(jr);
                        }
                        jr.endObject();
                        return;
                    }
                } else {
                    jr.beginArray();
                    while (jr.hasNext()) {
                        skipValue(jr);
                    }
                    jr.endArray();
                    return;
                }
            }
            jr.skipValue();
        }
    }
}
