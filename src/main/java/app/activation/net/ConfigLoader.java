/*
 * Fetches update settings from the URL that ServerConfig supplies, stores them back through
 * ServerConfig, and passes the version code, mandatory flag and update message to ConfigCallback.
 * Every failure, whether no network, a non-2xx status, an exception or a transport error, ends in
 * onConfigError with no detail.
 */
package app.activation.net;

import android.content.Context;

import app.model.NetworkUtils;
import app.model.ServerConfig;
import app.model.UpdateInfo;

import com.google.gson.GsonBuilder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ConfigLoader {

    public final Context context;
    public final ConfigCallback callback;

    public ConfigLoader(Context context, ConfigCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public interface ConfigCallback {
        void onConfigLoaded(int versionCode, boolean mandatory, String updateMessage);
        void onConfigError();
    }

    public void load() {
        if (context == null) return;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            callback.onConfigError();
            return;
        }

        Retrofit retrofit = ApiClient.buildRetrofit(context);
        ApiService service = retrofit.create(ApiService.class);

        // fetchConfig takes an absolute URL, so this request does not use the "/agent/v1/" base
        // path.
        Call<UpdateInfo> call = service.fetchConfig(ServerConfig.getConfigUrl(context));
        call.enqueue(new Callback<UpdateInfo>() {
            @Override
            public void onResponse(Call<UpdateInfo> call, Response<UpdateInfo> response) {
                new GsonBuilder().create();
                try {
                    if (response.isSuccessful()) {
                        UpdateInfo updateInfo = response.body();
                        // Saving comes before the callback, so a listener that reads ServerConfig
                        // already sees the new values. A null body throws by getVersionCode at the
                        // latest, and the catch turns that into onConfigError.
                        ServerConfig.saveServerConfig(context, updateInfo);
                        callback.onConfigLoaded(updateInfo.getVersionCode(), updateInfo.isMandatory(), updateInfo.getUpdateMessage());
                    } else callback.onConfigError();
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onConfigError();
                }
            }

            @Override
            public void onFailure(Call<UpdateInfo> call, Throwable t) {
                callback.onConfigError();
            }
        });
    }
}
