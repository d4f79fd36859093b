package net.jalvovia.scalar;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import p.d0;
import p.g0;

import s.f0;
import s.j_2;

/**
 * Supplies converters between String, primitives or their boxed types and plain-text bodies.
 */
public final class ScalarConverterFactory extends j_2.a  {

    @Nullable
    @Override
    public j_2<?, d0> a(Type type, Annotation[] parameterAnnotations,
                                                            Annotation[] methodAnnotations, f0 retrofit) {
        // Class objects are compared by identity, so primitive and boxed forms are listed
        // separately and parameterized types never match. All of them share one converter because
        // String.valueOf covers every case.
        if (type == String.class
                || type == boolean.class
                || type == Boolean.class
                || type == byte.class
                || type == Byte.class
                || type == char.class
                || type == Character.class
                || type == double.class
                || type == Double.class
                || type == float.class
                || type == Float.class
                || type == int.class
                || type == Integer.class
                || type == long.class
                || type == Long.class
                || type == short.class
                || type == Short.class) {
            return ToStringConverter.instance;
        }
        // Null tells the caller this factory does not handle the type.
        return null;
    }

    @Nullable
    @Override
    public j_2<g0, ?> b(Type type, Annotation[] annotations, f0 retrofit) {
        // Each type gets the converter that parses its own text form; char needs exactly one
        // character.
        if (type == String.class) {
            return StringConverter.instance;
        }
        if (type == Boolean.class || type == boolean.class) {
            return BooleanConverter.instance;
        }
        if (type == Byte.class || type == byte.class) {
            return ByteConverter.instance;
        }
        if (type == Character.class || type == char.class) {
            return CharacterConverter.instance;
        }
        if (type == Double.class || type == double.class) {
            return DoubleConverter.instance;
        }
        if (type == Float.class || type == float.class) {
            return FloatConverter.instance;
        }
        if (type == Integer.class || type == int.class) {
            return IntegerConverter.instance;
        }
        if (type == Long.class || type == long.class) {
            return LongConverter.instance;
        }
        if (type == Short.class || type == short.class) {
            return ShortConverter.instance;
        }
        // Any other type is declined with null.
        return null;
    }
}
