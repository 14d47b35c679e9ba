/*
 * Declares the Retrofit endpoints of the agent API. Paths are relative, so they resolve under the
 * "/agent/v1/" base that ApiClient sets; for example, "agent/collection" becomes
 * ".../agent/v1/agent/collection". Only fetchConfig takes a full URL of its own. Methods returning
 * ResponseBody leave parsing to the caller, which reads the raw text. ApiResponse and UpdateInfo
 * bodies are decoded by the Gson converter.
 */
package app.activation.net;

import app.activation.model.StringPair;
import app.activation.model.StringWrapper;
import app.model.ApiResponse;
import app.model.UpdateInfo;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.Url;

import org.json.JSONArray;

public interface ApiService {

    @GET("logout")
    Call<ApiResponse> logout();

    /**
     * Each argument becomes one query parameter; Retrofit leaves out a parameter whose value is
     * null, so unused filters can be passed as null.
     */
    @GET("activation")
    Call<ResponseBody> getActivations(@Query("page") int pageNo,
                               @Query("fromdate") String fromDate,
                               @Query("todate") String toDate,
                               @Query("customerid") String customerId,
                               @Query("activationstatus") String filterValue,
                               @Query("productid") String productId,
                               @Query("productname") String productName);

    /**
     * Gson serializes the pair into the JSON request body.
     */
    @PUT("agent")
    Call<ApiResponse> updateAgent(@Body StringPair currentPair);

    @PUT("resetpassword")
    Call<ApiResponse> resetPassword(@Body StringWrapper changePassword);

    @GET("subscriber")
    Call<ResponseBody> getSubscriber(@Query("customerid") String customerId);

    @GET("product")
    Call<ResponseBody> getProducts(@Query("customerid") String customerId, @Query("page") int pageNo);

    @FormUrlEncoded
    @POST("tamper")
    Call<ApiResponse> reportTamper(@Field("event") String event, @Field("agentid") String agentId);

    @GET("login")
    Call<ResponseBody> login(@Query("contactno") String contactid,
                      @Query("password") String password,
                      @Query("deviceid") String deviceid);

    /**
     * Form fields are sent as text; the float amount goes out in its string form, so 150f is sent
     * as "150.0".
     */
    @FormUrlEncoded
    @POST("agent/collection")
    Call<ApiResponse> submitCollection(@Field("customerid") String customerId,
                                      @Field("fromdate") String fromdate,
                                      @Field("todate") String todate,
                                      @Field("amount") float amount,
                                      @Field("mobileno") String mobileno,
                                      @Field("chequeno") String chequeno,
                                      @Field("chequedate") String chequedate,
                                      @Field("bankname") String bankname,
                                      @Field("bankbranch") String bankbranch,
                                      @Field("remarks") String remarks);

    /**
     * No converter is registered for JSONArray, so Retrofit sends its toString(), which is the
     * array's JSON text, as a single form field.
     */
    @FormUrlEncoded
    @POST("product")
    Call<ResponseBody> postProducts(
            @Field("customerid") String customerId,
            @Field("productlist") JSONArray productlist);

    /**
     * Same request as postProducts, with an added tryagain form field.
     */
    @FormUrlEncoded
    @POST("product")
    Call<ResponseBody> postProductsWithRetry(
            @Field("customerid") String customerId,
            @Field("productlist") JSONArray productlist,
            @Field("tryagain") String tryagain);

    @GET("agent/collectionlist")
    Call<ResponseBody> getCollectionList();

    @GET
    Call<UpdateInfo> fetchConfig(@Url String url);

    @GET("agent")
    Call<ResponseBody> getAgent();

    @FormUrlEncoded
    @POST("retrack")
    Call<ApiResponse> retrack(@Field("deviceid") String id);

    @FormUrlEncoded
    @POST("subscriber/resendsms")
    Call<ApiResponse> resendSms(@Field("customerno") String customerId);
}
