/*
 * Requests a record by id through the retrack endpoint and reports the outcome to a ByIdListener.
 * fetchById checks the context, connectivity and the Retrofit client, then enqueues the call, and
 * the callback sorts the reply into onResult or onFailure. On a 401 this object becomes the
 * TokenListener of a TokenRequest. A fresh token then leads back into fetchById through onSuccess,
 * and a non-null token error is passed on to the listener.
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

/**
 *fetching data by id
 */

public class ByIdFetcher implements TokenRequest.TokenListener {
    public interface ByIdListener{
        void onResult(ApiResponse response);
        void onFailure(String msg);
    }

    public ByIdListener listener;
    public Context context;
    public String id;

    public ByIdFetcher(Context context, String deviceId, String id, ByIdListener listener) {
        this.context=context;
        this.listener=listener;
        this.id=id;
    }
    /**
     * A null context ends the call with no callback. A null Retrofit build only shows a toast and
     * also leaves the listener uncalled, so a caller must not rely on always getting a reply.
     */
    public void fetchById(){
        if (context==null)
            return;

        if (!NetworkUtils.isConnected(context)){
            listener.onFailure(context.getString(R.string.no_network));
            return;
        }
        // buildRetrofit is called here only as a check; it is called again below to create the
        // service.
        if (ApiClient.buildRetrofit(context) == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
            return;
        }
        ApiService apiService = ApiClient
                .buildRetrofit(context).create(ApiService.class);
        apiService.retrack(id)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        try {
                            if (response.isSuccessful()) {

                                if (response.body() != null){
                                    ApiResponse apiResponse = response.body();

                                    // Any text in the message field counts as a failure and is
                                    // forwarded. A body whose message has no text goes to
                                    // onResult.
                                    if (NetworkUtils.hasText(apiResponse.getMessage())){
                                        listener.onFailure(apiResponse.getMessage());
                                    } else {
                                        listener.onResult(apiResponse);
                                    }
                                }else {
                                    listener.onFailure("No Data Found");
                                }

                            }
                            else {
                                // On a 401 the listener is not told anything yet; the answer from
                                // TokenRequest decides what it hears next.
                                if (response.code() == 401) {
                                    new TokenRequest(context, Agent.getUserId(),
                                            Agent.getToken(), SplashScreenActivity.deviceId,ByIdFetcher.this).request();
                                } else {
                                    listener.onFailure("No Data Found");

                                }
                            }
                        } catch (Exception e){
                            // Any exception in this handler, including one thrown by a listener
                            // method, is only printed, and the listener gets no call for it.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // A transport failure of any kind is reported with the no-network text.
                        listener.onFailure(context.getString(R.string.no_network));

                    }
                });
    }

    @Override
    public void onSuccess(Agent agent) {
        fetchById();
    }

    @Override
    public void onError(String msg) {
        // A null token error is dropped, so the listener hears nothing for that fetch.
        if (msg!=null)
        listener.onFailure(msg);
    }
}
