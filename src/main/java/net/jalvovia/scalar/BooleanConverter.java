package net.jalvovia.scalar;

import java.io.IOException;

import p.g0;

import s.j_2;

public final class BooleanConverter implements j_2 {

    /**
     * A single shared instance, reused for every call.
     */
    public static final BooleanConverter instance = new BooleanConverter();

    @Override public Object a(Object value) throws IOException {
        // Boolean.valueOf yields true only for "true" in any case; any other text gives false and
        // never throws.
        return Boolean.valueOf(((g0) value).g());
    }
}
