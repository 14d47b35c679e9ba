/*
 * Looks up a subscriber by a code and delivers either a parsed Subscriber or a failure text to a
 * ReasonListener. The reply arrives as a raw ResponseBody. The code first checks it for a "reason"
 * key and treats such a body as an error message; otherwise Gson maps the same text onto
 * Subscriber. A 401 starts a TokenRequest with this object as its listener, whose onSuccess calls
 * fetch again and whose errors are forwarded. fetch declares UnsupportedEncodingException, which
 * onSuccess catches and prints.
 */
package app.activation.net;

import android.content.Context;
import android.widget.Toast;

import app.activation.model.Agent;
import app.activation.model.Subscriber;
import app.model.NetworkUtils;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.nxtdigital.cmsapp.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getting subscriber by code and error message handling
 */

public class ReasonFetcher implements TokenRequest.TokenListener{
    /**
     * A fetch does not always end in a callback. A null context or a failed server check reports
     * nothing to the listener.
     */
    public interface ReasonListener{
        void onResult(Subscriber subscriber);
        void onFailure(String msg);
    }

    public Context context;
    public String key;
    public ReasonListener listener;
    /**
     * The code argument is kept in key and sent to getSubscriber on every attempt.
     */
    public ReasonFetcher(Context context, ReasonListener listener, String code) {
        this.context=context;
        this.listener=listener;
        this.key= code;
    }

    public void fetch() throws UnsupportedEncodingException {
        if (context==null)
            return;

        if (!NetworkUtils.isConnected(context)){
            listener.onFailure(context.getString(R.string.no_network));
            return;
        }
        if (ApiClient.buildRetrofit(context) == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
            return;
        }
        ApiService apiService = ApiClient.buildRetrofit(context)
                .create(ApiService.class);
        apiService.getSubscriber(key)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        Gson gson = new GsonBuilder().create();

                        try {
                            if (response.isSuccessful()) {

                                // string() reads the body text. A null body throws
                                // NullPointerException here, which the catch below reports as "No
                                // Data Found".
                                String stringResponse = response.body().string();

                                // A body for which hasText is false gives "No Data Found" instead
                                // of being parsed.
                                if (NetworkUtils.hasText(stringResponse)) {

                                    // Only a body with a "reason" key is read as an error object.
                                    if (new JSONObject(stringResponse).has("reason")) {
                                        // The text is parsed a second time to read the value. For
                                        // example, a body of {"reason":"Invalid code"} gives
                                        // onFailure("Invalid code"). Text that is not valid JSON
                                        // already threw at the has() check and ends as "No Data
                                        // Found".
                                        JSONObject reason = new JSONObject(stringResponse);
                                        listener.onFailure
                                                (reason.getString("reason"));
                                    } else {
                                        // A Gson mapping error here falls into the catch-all
                                        // below.
                                        Subscriber result = gson.fromJson(stringResponse, Subscriber.class);
                                        listener.onResult(result);
                                    }


                                } else {

                                    listener.onFailure("No Data Found");
                                }
                            } else {
                                if (response.code() == 401) {
                                    new TokenRequest(context, Agent.getUserId(),
                                            Agent.getToken(), SplashScreenActivity.deviceId,ReasonFetcher.this).request();
                                } else {
                                    listener.onFailure("No Data Found");

                                }
                            }
                        } catch (JSONException e) {
                            // Exceptions are printed and reported to the listener.
                            e.printStackTrace();
                            listener.onFailure("No Data Found");
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            listener.onFailure("No Data Found");
                        } catch (Exception e) {
                            // The catch-all also covers exceptions thrown inside
                            // listener.onResult, so a listener whose onResult throws then also
                            // gets onFailure("No Data Found").
                            e.printStackTrace();
                            listener.onFailure("No Data Found");
                        }
                    }


                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A transport failure of any kind uses the no-network text.
                        listener.onFailure(context.getString(R.string.no_network));

                    }
                });
    }

    @Override
    public void onSuccess(Agent agent) {
        // The retry after a new token goes through fetch again. An encoding exception there is
        // only printed, and the listener is not told.
        try {
            fetch();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String error) {
        if (error!=null){
            // A null error from the token request leaves the listener without a callback.
            listener.onFailure(error);
        }
    }
}
