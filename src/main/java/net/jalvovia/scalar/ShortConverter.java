package net.jalvovia.scalar;

import java.io.IOException;

import p.g0;

import s.j_2;

public final class ShortConverter implements j_2 {

    public static final ShortConverter instance = new ShortConverter();

    @Override public Object a(Object value) throws IOException {
        // Throws NumberFormatException for text outside -32768..32767, e.g. "40000".
        return Short.valueOf(((g0) value).g());
    }
}
