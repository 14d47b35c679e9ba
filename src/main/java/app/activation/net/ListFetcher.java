/*
 * Sends the logout request and reports the server's reply to a ListListener. fetch checks the
 * context, connectivity and the Retrofit client before it enqueues the call. The callback turns a
 * body with error text into onFailure with that error, any other body into onResult, and a missing
 * body or a status other than 401 into "No Data Found". After a 401 a TokenRequest gets this
 * object as its listener, and its onSuccess calls fetch, so the logout call is sent again.
 */
package app.activation.net;

import android.content.Context;
import android.widget.Toast;

import app.activation.model.Agent;
import app.model.ApiResponse;
import app.model.NetworkUtils;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.nxtdigital.cmsapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ListFetcher implements TokenRequest.TokenListener{
    public interface ListListener{
        void onResult(ApiResponse response);
        void onFailure(String msg);
    }

    public Context context;
    public ListListener listener;

    public ListFetcher(Context context, ListListener listener) {
        this.context=context;
        this.listener=listener;
    }

    /**
     * A null context, or a null result from buildRetrofit, ends the call without telling the
     * listener; the second case shows a toast instead.
     */
    public void fetch(){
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

        apiService.logout()
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                ApiResponse apiResponse = response.body();

                                // Both the test and the text passed on come from the error field.
                                if (NetworkUtils.hasText(apiResponse.getError())) {
                                    listener.onFailure(apiResponse.getError());
                                } else {
                                    listener.onResult(apiResponse);
                                }

                            } else {
                                listener.onFailure("No Data Found");
                            }
                        } else {
                            // In the 401 case the listener waits on the token request, and nothing
                            // limits how often the cycle repeats.
                            if (response.code() == 401) {
                                new TokenRequest(context, Agent.getUserId(),
                                        Agent.getToken(), SplashScreenActivity.deviceId,ListFetcher.this).request();
                            } else {
                                listener.onFailure("No Data Found");

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // Every transport failure is reported as the no-network text.
                        listener.onFailure(context.getString(R.string.no_network));

                    }
                });
    }

    @Override
    public void onSuccess(Agent agent) {
        fetch();
    }

    @Override
    public void onError(String error) {
        // A null error is dropped without a callback.
        if (error!=null){
            listener.onFailure(error);
        }
    }
}
