/*
 * Posts a single string, wrapped in a StringWrapper, to the resetPassword endpoint and reports
 * back through a PostListener. post runs the package's usual checks, logs the body and enqueues
 * the call. The reply is sorted into onSuccess or onError. The 401 path hands this object to a
 * TokenRequest, so a fresh token leads to post being called again with the same body, and token
 * errors reach the listener's onError.
 */
package app.activation.net;

import android.content.Context;
import android.widget.Toast;

import app.activation.model.Agent;
import app.activation.model.StringWrapper;
import app.model.ApiResponse;
import app.model.Logger;
import app.model.NetworkUtils;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.nxtdigital.cmsapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *posting string field
 */

public class StringPoster implements TokenRequest.TokenListener {
    public Context context;
    public PostListener listener;
    public String body;
    /**
     * These two methods share their names with the TokenListener methods below. Here onSuccess
     * takes an ApiResponse, while the class's own onSuccess(Agent) and onError(String) are the
     * token callbacks that forward to this listener.
     */
    public interface PostListener {
        void onSuccess(ApiResponse apiResponse);
        void onError(String msg);
    }
    public StringPoster(Context context, PostListener listener, String body) {
        this.context=context;
        this.listener=listener;
        this.body=body;
    }

    public void post(){
        // A null context, or a null Retrofit build, returns without calling the listener; the
        // second case shows a toast.
        if (context==null)
            return;

        if (!NetworkUtils.isConnected(context)){
            listener.onError(context.getString(R.string.no_network));
            return;
        }
        if (ApiClient.buildRetrofit(context) == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
            return;
        }
        ApiService apiService = ApiClient
                .buildRetrofit(context).create(ApiService.class);
        // Logs the body text before it is sent.
        Logger.log("checking0","checking0"+body);
        apiService
                .resetPassword(new StringWrapper(body))
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        Logger.log("checking2","checking2");
                        // The body is checked before response.isSuccessful(). With a body present, a
                        // non-success status reports "No Data Found". The 401 token retry is
                        // reached only when the body is null.
                        if (response.body() != null) {
                            ApiResponse apiResponse = response.body();
                            if (response.isSuccessful()) {
                                // The error field decides that the call failed, but the text
                                // passed to onError comes from the message field.
                                if (NetworkUtils.hasText(apiResponse.getError())) {
                                    listener.onError(apiResponse.getMessage());
                                } else {
                                    listener.onSuccess(apiResponse);
                                }
                            } else {
                                listener.onError("No Data Found");
                            }
                        } else {
                            if (response.code() == 401) {
                                new TokenRequest(context, Agent.getUserId(),
                                        Agent.getToken(), SplashScreenActivity.deviceId,StringPoster.this).request();
                            } else {
                                listener.onError("No Data Found");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // A transport failure of any kind is reported with the no-network text.
                        listener.onError(context.getString(R.string.no_network));
                    }
                });
    }

    @Override
    public void onSuccess(Agent agent) {
        post();
    }

    @Override
    public void onError(String error) {
        // A null token error is dropped without a callback.
        if (error!=null){
            listener.onError(error);
        }
    }
}
