/*
 * Retrofit converter factory that claims only String and the eight primitive types with their
 * boxed forms, in both directions. Requests of any of these types become plain-text bodies through
 * the one shared ToStringConverter, while responses are routed to one singleton parser per type.
 * Each check compares the Type by identity, so parameterized or wildcard types never match.
 * Returning null declines the type, so Retrofit asks the next registered factory.
 */
package net.jalvovia.scalar;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.Converter;

/**
 * Supplies converters between String, primitives or their boxed types and plain-text bodies.
 */
public final class ScalarConverterFactory extends Converter.Factory  {

    @Nullable
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                            Annotation[] methodAnnotations, Retrofit retrofit) {
        // Example: an int parameter holding 42 matches here and is sent as the text 42.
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
        return null;
    }

    @Nullable
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == String.class) {
            return StringConverter.instance;
        }
        if (type == Boolean.class || type == boolean.class) {
            return BooleanConverter.instance;
        }
        if (type == Byte.class || type == byte.class) {
            return ByteConverter.instance;
        }
        // A char response must be exactly one character long, or CharacterConverter throws.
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
        // Any other type, such as List<String> or a custom class, falls through to null.
        return null;
    }
}
