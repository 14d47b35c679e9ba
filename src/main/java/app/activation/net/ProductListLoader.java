/*
 * Loads the signed-in agent's records from the "agent" endpoint and hands them to
 * ProductListCallback as a BranchSummary array. load() checks connectivity, builds the client,
 * then enqueues the GET. A 401 starts a TokenRequest with this object as its listener, and
 * onSuccess calls load() again. The agentId passed in is only logged; the request itself carries
 * no agent id.
 */
package app.activation.net;

import android.content.Context;
import android.widget.Toast;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.nxtdigital.cmsapp.R;

import app.activation.model.Agent;
import app.activation.model.BranchSummary;
import app.model.Logger;
import app.model.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductListLoader implements TokenRequest.TokenListener {
    public Context context;
    public String agentId;
    public ProductListCallback callback;

    public interface ProductListCallback {
        void onLoaded(BranchSummary[] items);
        void onError(String message);
    }

    public ProductListLoader(Context context, String agentId, ProductListCallback callback) {
        this.context = context;
        this.agentId = agentId;
        this.callback = callback;
    }

    public void load() {
        if (context == null) return;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onError(context.getString(R.string.no_network));
            return;
        }
        // A missing client shows a toast and returns without calling the callback, so the caller
        // gets no onError in this case.
        if (ApiClient.buildRetrofit(context) == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
            return;
        }
        ApiService service = ApiClient.buildRetrofit(context).create(ApiService.class);
        Logger.log("inideApicall",agentId);
        Call<ResponseBody> call = service.getAgent();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Gson gson = new GsonBuilder().create();
                try {
                    if (response.isSuccessful()) {
                        // The whole body is read once as text, so the same string can be both
                        // searched for "reason" and parsed.
                        String responseString = response.body().string();
                        // Any text containing "reason" is treated as an error object; for example,
                        // {"reason":"Blocked"} produces onError("Blocked").
                        if (responseString.contains("reason")) {
                            JSONObject jsonObject = new JSONObject(responseString);
                            callback.onError(jsonObject.getString("reason"));
                        } else {
                            // Gson syntax errors, and any other failure in this block, fall into
                            // the general catch below and are reported as "No Data Found".
                            BranchSummary[] items = gson.fromJson(responseString, BranchSummary[].class);
                            callback.onLoaded(items);
                        }
                    } else if (response.code() == 401) {
                        new TokenRequest(context, Agent.getUserId(), Agent.getToken(), SplashScreenActivity.deviceId, ProductListLoader.this).request();

                    } else callback.onError("No Data Found");
                } catch (JSONException e) {
                    e.printStackTrace();
                    callback.onError("No Data Found");
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError("No Data Found");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Every transport failure is reported as no network, whatever its cause.
                callback.onError(context.getString(R.string.no_network));
            }
        });
    }

    @Override
    public void onSuccess(Agent agent) {
        load(); // After successful login retry the request
    }

    @Override
    public void onError(String message) {
        // A null message from the token refresh is dropped, so the caller is not notified.
        if(message != null)
            callback.onError(message);
    }
}
