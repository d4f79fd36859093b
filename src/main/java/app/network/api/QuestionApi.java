/*
 * Retrofit GET of the problem list, called as a Kotlin suspend function through its Continuation
 * parameter.
 */
package app.network.api;

import com.zenravan.yunyu.model.question.QuestionResponse;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;

public interface QuestionApi {

    @GET("api/problems")
    Object getQuestions(Continuation<? super QuestionResponse> continuation);
}
