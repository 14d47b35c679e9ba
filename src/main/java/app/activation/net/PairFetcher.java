/*
 * Reports a tamper event for an agent id and passes the outcome to a PairListener, which gets
 * either a response or a status with a message. Every failure reported here uses status 0, so
 * callers can tell failures apart only by their text. A failed Retrofit build also goes through
 * onStatus, where some other request classes show a toast. On a 401 this object becomes the
 * TokenListener of a TokenRequest. Its onSuccess reruns fetchPair, and its non-null errors arrive
 * as onStatus(0, msg).
 */
package app.activation.net;

import android.content.Context;

import app.activation.model.Agent;
import app.model.ApiResponse;
import app.model.NetworkUtils;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.nxtdigital.cmsapp.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PairFetcher  implements TokenRequest.TokenListener{
    public interface PairListener{
        void onResult(ApiResponse response);
        void onStatus(int status, String msg);
    }

    public Context context;
    public String event;
    public String agentId;
    public PairListener listener;

    /**
     * event and agentId are kept unchanged and sent as the two arguments of reportTamper on every
     * attempt, including the reruns after a 401.
     */
    public PairFetcher(Context context, PairListener listener, String event, String agentId) {
        this.context=context;
        this.listener=listener;
        this.event=event;
        this.agentId=agentId;
    }

    /**
     * A null context returns with no callback. A failed server check goes to onStatus.
     */
    public void fetchPair(){
        if (context==null)
            return;

        if (!NetworkUtils.isConnected(context)){
            listener.onStatus(0,context.getString(R.string.no_network));
            return;
        }
        // This check runs only after the connectivity check, and the client is built again below
        // for the actual call.
        if (ApiClient.buildRetrofit(context) == null) {
            listener.onStatus(0,context.getString(R.string.server_error));
            return;
        }
        ApiService apiService = ApiClient
                .buildRetrofit(context).create(ApiService.class);
        apiService.reportTamper(event,agentId)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        if (response.isSuccessful()) {

                            if (response.body() != null){
                                ApiResponse apiResponse = response.body();

                                // An error code marks a failure here and its message is passed on;
                                // a successful response without one goes to onResult.
                                if (NetworkUtils.hasText(apiResponse.getError())){
                                    listener.onStatus(0,apiResponse.getMessage());
                                }else {
                                    listener.onResult(apiResponse);
                                }
                            }else {
                                listener.onStatus(0,"No Data Found");
                            }

                        }

                        else {
                            // A 401 requests a new token and, on success, reruns fetchPair with
                            // the same event and agentId values. Nothing limits repeats.
                            if (response.code() == 401) {
                                new TokenRequest(context, Agent.getUserId(),
                                        Agent.getToken(), SplashScreenActivity.deviceId,PairFetcher.this).request();
                            } else {
                                listener.onStatus(0,"No Data Found");
                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // A transport failure of any kind uses the no-network message.
                        listener.onStatus(0,context.getString(R.string.no_network));

                    }
                });
    }

    @Override
    public void onSuccess(Agent agent) {
        fetchPair();
    }

    @Override
    public void onError(String msg) {
        // A null message is dropped, so no status arrives for that attempt.
        if (msg!=null)
        listener.onStatus(0,msg);
    }
}
