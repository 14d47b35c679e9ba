/*
 * Calls the login endpoint with a user id, password and device id, and reports either the parsed
 * Agent or an error text to a TokenListener. The request classes in this package create one after
 * a 401, passing Agent.getUserId() and Agent.getToken() as the credentials, and they rerun their
 * own request from onSuccess. request checks the context, connectivity and the Retrofit client,
 * and reports the last two through onError. The raw reply is checked for a "reason" marker before
 * Gson maps it onto Agent.
 */
package app.activation.net;

import android.content.Context;

import app.activation.model.Agent;
import app.model.Logger;
import app.model.NetworkUtils;

import com.nxtdigital.cmsapp.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *refreshing the token in data layer
 */

public class TokenRequest {
    public interface TokenListener{
        void onSuccess(Agent agent);
        void onError(String msg);
    }

    public Context context;
    public String userId;
    /**
     * Holds whatever the caller passes as the second argument. The request classes pass
     * Agent.getToken(), and on success this value is written back with Agent.storeToken.
     */
    public String password;
    public String deviceId;
    public TokenListener listener;

    public TokenRequest(Context context, String userId, String password, String deviceId, TokenListener listener) {
        this.context=context;
        this.userId=userId;
        this.password=password;
        this.deviceId=deviceId;
        this.listener=listener;
    }

    public void request(){
        // A null context returns with no callback, so the class that started the retry hears
        // nothing.
        if (context==null)
            return;

        if (!NetworkUtils.isConnected(context)){
            listener.onError(context.getString(R.string.no_network));
            return;
        }
        if (ApiClient.buildRetrofit(context) == null) {
            listener.onError(context.getString(R.string.server_error));
            return;
        }
        ApiService apiService = ApiClient.buildRetrofit(context)
                .create(ApiService.class);
        Logger.log("checking0","checking0");
        apiService.login(userId,password,deviceId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Logger.log("checking2","checking2");
                        Gson gson = new GsonBuilder().create();
                        try {
                            // When response.isSuccessful() is false, onError tells the fetcher that
                            // asked for the token.
                            if (response.isSuccessful()){

                                // A null body on a successful status throws here, and the
                                // RuntimeException catch reports it as "No Data Found".
                                String responseString = response.body().string();
                                if (NetworkUtils.hasText(responseString)){

                                    // This is a substring test on the raw text, not a key check.
                                    // Any body containing the word reason, even inside a value, is
                                    // parsed as JSON. If getString("reason") then fails, the
                                    // JSONException gives "No Data Found".
                                    if (responseString.contains("reason")) {
                                        JSONObject reason= new JSONObject(responseString);
                                        listener.onError(reason.getString("reason"));
                                    }else {
                                        // The credentials are saved before Gson parses the body,
                                        // so they stay stored even when parsing then fails into a
                                        // catch.
                                        Agent.storeToken(password);
                                        Agent.setUserId(userId);
                                        Agent result= gson.fromJson(responseString, Agent.class);
                                        listener.onSuccess(result);
                                    }

                                }else{
                                    listener.onError("No Data Found");
                                }
                            } else listener.onError("No Data Found");
                        }  catch (JSONException e) {
                            // Parse and read failures go to onError as well.
                            e.printStackTrace();
                            listener.onError("No Data Found");
                        } catch (IOException | RuntimeException e) {
                            e.printStackTrace();
                            listener.onError("No Data Found");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure uses a fixed try-again message, not the no-network
                        // string.
                        listener.onError("Please try again...");
                    }
                });


    }
}
