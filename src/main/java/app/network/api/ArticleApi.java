/*
 * Retrofit endpoints for articles, knowledge articles, knowledge and day marks, and article
 * questions, all sent as form-encoded POSTs. Each method ends with a Kotlin Continuation, the Java
 * shape of a suspend function, so Retrofit resumes the caller with the parsed response.
 */
package app.network.api;

import com.zenravan.yunyu.model.article.ArticleQuestionResponse;
import com.zenravan.yunyu.model.article.ArticleTaskResponse;
import com.zenravan.yunyu.model.article.MoreArticleResponse;

import java.util.Map;

import kotlin.coroutines.Continuation;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ArticleApi {

    /**
     * The taskId argument fills the {taskId} path segment; every entry of params is sent as a form
     * field.
     */
    @POST("api/article/{taskId}")
    @FormUrlEncoded
    Object getArticle(
        @Path("taskId") String taskId,
        @FieldMap Map<String, String> params,
        Continuation<? super MoreArticleResponse> continuation
    );


    @POST("api/article/knowledge")
    @FormUrlEncoded
    Object getKnowledgeArticle(
        @FieldMap Map<String, String> params,
        Continuation<? super MoreArticleResponse> continuation
    );

    @POST("api/mark/setKnowledge")
    @FormUrlEncoded
    Object setKnowledgeMark(
        @Field("knowledgeId") int knowledgeId,
        @Field("status") int status,
        Continuation<? super ArticleTaskResponse> continuation
    );

    /**
     * The day argument goes into the URL path while taskId and status are sent as form fields.
     */
    @POST("api/mark/set/{day}")
    @FormUrlEncoded
    Object setDayMark(
        @Path("day") int mDay,
        @Field("taskId") int taskId,
        @Field("status") int status,
        Continuation<? super ArticleTaskResponse> continuation
    );


    @POST("api/problems/article")
    @FormUrlEncoded
    Object getArticleQuestion(
        @Field("articleId") int articleId,
        @Field("problemId") int problemId,
        Continuation<? super ArticleQuestionResponse> continuation
    );
}
