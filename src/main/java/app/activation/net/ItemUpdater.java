/*
 * Asks the server to resend an SMS for a subscriber id and reports the result to an
 * UpdateListener. update runs the same guards as the other request classes in this package and
 * then enqueues resendSms. A body with error text becomes a failure, any other body becomes a
 * result, and a missing body or a status other than 401 gives "No Data Found". As a TokenListener
 * it lets a TokenRequest call update again after a 401, and it forwards token errors.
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

public class ItemUpdater implements TokenRequest.TokenListener{
    public interface UpdateListener{
        void onResult(ApiResponse response);
        void onFailure(String msg);
    }
    public UpdateListener listener;
    public String subscriberId;
    public Context context;
    public ItemUpdater(Context context, String subscriberId, UpdateListener listener,String agentId) {
        this.context=context;
        this.subscriberId=subscriberId;
        this.listener=listener;
    }

    /**
     * Returns without any callback when the context is null or the Retrofit build fails; in the
     * second case it only shows a toast.
     */
    public void update(){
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
        ApiService apiService = ApiClient
                .buildRetrofit(context).create(ApiService.class);
        apiService
                .resendSms(subscriberId)
                .enqueue(new Callback<ApiResponse>() {
                    @Override
                    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                        // This handler has no try block, so an exception here or in a listener
                        // method is not caught in this class.
                        if (response.isSuccessful()) {

                            if (response.body() != null){
                                ApiResponse apiResponse = response.body();

                                // The error field decides that the call failed, but the message
                                // field supplies the text passed to onFailure.
                                if (NetworkUtils.hasText(apiResponse.getError())) {
                                    listener.onFailure(apiResponse.getMessage());
                                }else {
                                    listener.onResult(apiResponse);
                                }
                            }else{
                                listener.onFailure("No Data Found");
                            }
                        } else {
                            // On 401 a token request runs and its onSuccess calls update again
                            // with the same subscriberId. Repeated 401s keep looping this way.
                            if (response.code() == 401) {
                                new TokenRequest(context, Agent.getUserId(),
                                        Agent.getToken(), SplashScreenActivity.deviceId,ItemUpdater.this).request();
                            } else {
                                listener.onFailure("No Data Found");

                            }
                        }
                    }
                    @Override
                    public void onFailure(Call<ApiResponse> call, Throwable t) {
                        // A transport failure of any kind reaches the listener as the no-network
                        // text.
                        listener.onFailure(context.getString(R.string.no_network));
                    }
                });
    }

    @Override
    public void onSuccess(Agent agent) {
        update();
    }

    @Override
    public void onError(String error) {
        // A null token error is ignored, which leaves the listener without a reply.
        if (error!=null){
            listener.onFailure(error);
        }
    }
}
