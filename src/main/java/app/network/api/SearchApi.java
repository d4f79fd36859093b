/*
 * Retrofit GET endpoints for article search results and hot search words, both suspend calls
 * through a trailing Continuation.
 */
package app.network.api;

import com.zenravan.yunyu.model.search.response.HotWordsResponse;
import com.zenravan.yunyu.model.search.response.SearchResultResponse;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SearchApi {

    /**
     * 获取搜索结果
     */
    @GET("api/search/article/get")
    Object searchArticles(@Query("keyWords") String keyWord, @Query("page") int page, @Query("size") int size, Continuation<? super SearchResultResponse> continuation);

    /**
     * 获取热门搜索内容
     */
    @GET("api/search/words/get")
    Object getHotWords(@Query("type") int type, Continuation<? super HotWordsResponse> continuation);
}
