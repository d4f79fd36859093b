/*
 * Builds a Gson with NullSafeAdapterFactory and checks that a field whose JSON value has the wrong
 * type becomes null while the following fields still decode.
 */
package app.gson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenravan.yunyu.model.search.HotWordBean;
import org.junit.Test;

public class NullSafeAdapterFactoryTest {

    private final Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullSafeAdapterFactory()).create();

    @Test
    public void wrongTypedFieldsBecomeNullAndTheRestStillParses() {
        // title gets a nested object holding an array, so the whole value must be skipped before
        // index and spmC can be read.
        HotWordBean bean = gson.fromJson(
                "{\"title\":{\"nested\":[1,{\"a\":true}]},\"index\":7,\"spmC\":\"c\"}",
                HotWordBean.class);
        assertNull(bean.title);
        assertEquals(7, bean.index);
        assertEquals("c", bean.spmC);
    }
}
