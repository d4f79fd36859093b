/*
 * Retrofit endpoints for home columns, birthday, knowledge sections, user message, labour goods,
 * day and knowledge marks, and complaints. Each returns a Call that the caller must execute or
 * enqueue itself. The form-encoded ones send their arguments as form fields. Two of them share
 * paths with ArticleApi but expect an EmptyResponse body.
 */
package app.network.api;

import com.zenravan.yunyu.model.EmptyResponse;
import com.zenravan.yunyu.model.HomeColumn;
import com.zenravan.yunyu.model.LabourGoods;
import com.zenravan.yunyu.model.TaskSection;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

public interface TaskApi {

    @GET("api/column/days")
    Call<HomeColumn> getColumnDays(@QueryMap Map<String, String> map);

    /**
     * 修改用户生日信息
     */
    @FormUrlEncoded
    @POST("api/birthday/set")
    Call<EmptyResponse> setBirthday(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("api/knowledge/get")
    Call<TaskSection> getKnowledge(@Field("firstColumnId") int firstColumnId);

    /**
     * Neither form-encoded nor given any parameters, so this POST carries no fields.
     */
    @POST("api/userMessage/set")
    Call<EmptyResponse> setUserMessage();

    @FormUrlEncoded
    @POST("api/labour/get")
    Call<LabourGoods> getLabour(@Field("taskId") int taskId);

    @FormUrlEncoded
    @POST("api/labour/set")
    Call<EmptyResponse> setLabour(@Field("labourId") int labourId, @Field("status") int status);

    @FormUrlEncoded
    @POST("api/mark/setKnowledge")
    Call<EmptyResponse> setKnowledgeMark(@Field("knowledgeId") int knowledgeId, @Field("status") int status);

    /**
     * day fills the {day} path segment; taskId and status are form fields.
     */
    @FormUrlEncoded
    @POST("api/mark/set/{day}")
    Call<EmptyResponse> setDayMark(@Path("day") int mDay, @Field("taskId") int taskId, @Field("status") int status);



    @FormUrlEncoded
    @POST("api/complaint/upload")
    Call<EmptyResponse> uploadComplaint(@Field("text") String content);
}
