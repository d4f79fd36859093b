/*
 * Checks ScalarConverterFactory through a Retrofit instance. send() asks Retrofit for the request
 * converter matching the value's runtime class, requires a text/plain UTF-8 body and returns its
 * text. receive() converts a plain text body to the requested type. For types the factory does not
 * handle it returns null, which lets Retrofit try other factories, and a char needs exactly one
 * character.
 */
package net.jalvovia.scalar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.annotation.Annotation;
import java.util.List;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import org.junit.Test;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class ScalarConverterFactoryTest {

    /**
     * A base URL is required by the builder; nothing is ever sent to it.
     */
    private final Retrofit retrofit = new Retrofit.Builder().baseUrl("http://localhost/")
            .addConverterFactory(new ScalarConverterFactory()).build();

    @SuppressWarnings("unchecked")
    private String send(Object value) throws Exception {
        Converter<Object, RequestBody> converter = (Converter<Object, RequestBody>)
                retrofit.requestBodyConverter(value.getClass(), new Annotation[0], new Annotation[0]);
        Buffer buffer = new Buffer();
        RequestBody body = converter.convert(value);
        body.writeTo(buffer);
        assertEquals("text/plain; charset=UTF-8", body.contentType().toString());
        return buffer.readUtf8();
    }

    private Object receive(Class<?> type, String text) throws Exception {
        // The body is created without a media type, so conversion depends only on the text.
        return retrofit.responseBodyConverter(type, new Annotation[0]).convert(ResponseBody.create(null, text));
    }

    @Test
    public void scalarsBecomePlainTextBodiesAndBack() throws Exception {
        assertEquals("hello", send("hello"));
        assertEquals("42", send(42));
        assertEquals("hello", receive(String.class, "hello"));
        // int.class gives a boxed Integer, so it compares equal to the boxed 42.
        assertEquals(42, receive(int.class, "42"));
        assertEquals(Boolean.TRUE, receive(Boolean.class, "TRUE"));
        assertEquals('x', receive(char.class, "x"));
    }

    @Test
    public void otherTypesAreDeclinedAndBadTextFails() throws Exception {
        ScalarConverterFactory factory = new ScalarConverterFactory();
        // Null here means the factory declines List, in both directions.
        assertNull(factory.responseBodyConverter(List.class, new Annotation[0], retrofit));
        assertNull(factory.requestBodyConverter(List.class, new Annotation[0], new Annotation[0], retrofit));
        try {
            receive(char.class, "xy");
            throw new AssertionError("two characters must not make a char");
        } catch (java.io.IOException expected) {
            // Two characters fail with an IOException whose message gives the expected and the
            // actual lengths.
            assertEquals("Expected body of length 1 for Character conversion but was 2", expected.getMessage());
        }
    }
}
