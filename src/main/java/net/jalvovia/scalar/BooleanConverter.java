/*
 * Reads the whole body as text; Boolean.valueOf yields true only for true in any letter case, so 1
 * or padded text gives false.
 */
package net.jalvovia.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class BooleanConverter implements Converter<ResponseBody, Boolean> {

    public static final BooleanConverter instance = new BooleanConverter();

    @Override public Boolean convert(ResponseBody value) throws IOException {
        return Boolean.valueOf(value.string());
    }
}
