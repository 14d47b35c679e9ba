/*
 * Sends an old and new password pair to the agent endpoint and reports the outcome through
 * ResultCallback. submit() checks connectivity and the Retrofit client, then enqueues the PUT. A
 * 401 starts a TokenRequest with this object as its listener, and onSuccess calls submit() again.
 * The fields hold the pair between those two calls, so the same pair is resent once the token is
 * refreshed.
 */
package app.activation.net;

import android.content.Context;
import android.widget.Toast;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.nxtdigital.cmsapp.R;

import app.activation.model.Agent;
import app.activation.model.StringPair;
import app.model.ApiResponse;
import app.model.NetworkUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AgentRequest implements TokenRequest.TokenListener {

    public Context context;
    public String oldPassword;
    public String newPassword;
    public ResultCallback callback;

    public AgentRequest(Context context, String oldPassword, String newPassword, ResultCallback callback) {
        this.context = context;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
        this.callback = callback;
    }

    public interface ResultCallback {
        void onError(String message);
        void onPasswordChanged();
    }

    public void submit() {
        if (context == null) return;
        if (!NetworkUtils.isNetworkAvailable(context)) { callback.onError(context.getString(R.string.no_network)); return; }
        // buildRetrofit returns null when no base URL is configured; this case only shows a toast
        // and returns, so callback.onError is not called.
        if (ApiClient.buildRetrofit(context) == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
            return;
        }
        // This second buildRetrofit call builds a fresh client rather than reusing the one just
        // tested.
        ApiService service = ApiClient.buildRetrofit(context).create(ApiService.class);

        Call<ApiResponse> call = service.updateAgent(new StringPair(oldPassword, newPassword));
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.isSuccessful()) {
                    ApiResponse responseBody = response.body();
                    if (responseBody != null) {
                        // In a successful body, a non-empty status code means the server refused
                        // the change, so its message goes to onError; an empty code counts as
                        // success.
                        if (NetworkUtils.isNotEmpty(responseBody.getStatusCode())) {
                            callback.onError(responseBody.getMessage());
                        } else callback.onPasswordChanged();

                    } else callback.onError("No Data Found");

                } else if (response.code() == 401) {
                    new TokenRequest(context, Agent.getUserId(), Agent.getToken(), SplashScreenActivity.deviceId, AgentRequest.this).request();

                } else callback.onError("No Data Found");
            }
            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                callback.onError(context.getString(R.string.no_network));
            }
        });
    }

    @Override
    public void onSuccess(Agent agent) {
        submit();
    }

    @Override
    public void onError(String message) {
        // A null message from the token refresh is dropped, so the caller is not told in that
        // case.
        if(message != null)
            callback.onError(message);
    }
}
