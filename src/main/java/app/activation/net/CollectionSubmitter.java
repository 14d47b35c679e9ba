/*
 * Calls the collection endpoints in two modes, chosen by the constructor. The two-argument form
 * lists collections through fetchProducts and ProductsCallback. The long form posts one payment,
 * either through submitCollection (asynchronous) or submitWithCallback (blocking). The payment
 * fields stay on the object, so a retry after a token refresh resends them unchanged. On a 401
 * every path runs a TokenRequest and repeats its request on success; fetchProducts uses this
 * object as the listener and the submit paths use anonymous listeners. Payment outcomes reach
 * onCollectionResult with an action code: 1 for no network or no data, 2 for a server message,
 * 400007 for that status code, and 0 for a failed refresh.
 */
package app.activation.net;

import android.content.Context;
import android.widget.Toast;

import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity;
import com.nxtdigital.cmsapp.R;

import app.activation.model.Agent;
import app.activation.model.CollectionRecord;
import app.model.ApiResponse;
import app.model.Logger;
import app.model.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionSubmitter implements TokenRequest.TokenListener {
    public Context context;
    public ProductsCallback productsCallback;
    public CollectionCallback collectionCallback;
    public String customerId, fromDate, toDate, mobileNo, chequeNo, chequeDate, bankName, bankBranch, remarks, extraOne, extraTwo, extraThree;

    /**
     * Sent as a float form field and echoed back in callbacks; outcomes reported as "No Data
     * Found" carry 0 instead.
     */
    public float amount;

    /**
     * customerId and amount echo the request, so a listener can match each result to the payment
     * it belongs to.
     */
    public interface CollectionCallback {
        void onCollectionResult(int action, String message, String customerId, float amount);
        void onCollectionSuccess(ApiResponse response, String customerId, float amount);

    }

    public interface ProductsCallback {
        void onProductsLoaded(CollectionRecord[] products);
        void onProductsError(String message);
    }

    public CollectionSubmitter(Context context, ProductsCallback productsCallback) {
        this.context = context;
        this.productsCallback = productsCallback;
    }

    public void fetchProducts() {
        if (context == null) return;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            productsCallback.onProductsError(context.getString(R.string.no_network));
            return;
        }
        // Unlike submitCollection, this path reports a missing client through the callback rather
        // than with a toast.
        if (ApiClient.buildRetrofit(context) == null) {
            if (productsCallback != null) productsCallback.onProductsError(context.getString(R.string.server_error));
            return;
        }
        ApiService service = ApiClient.buildRetrofit(context).create(ApiService.class);

        Call<ResponseBody> call = service.getCollectionList();
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String responseString;
                Gson gson = new GsonBuilder().create();
                try {
                    if (response.isSuccessful()) {
                        // The body stream can be read only once, so the text is kept in a string
                        // that feeds both the reason check and Gson.
                        responseString = response.body().string();
                        if (NetworkUtils.isNotEmpty(responseString)) {
                            // Any occurrence of "reason" in the text sends the body to error
                            // parsing; for example, {"reason":"Expired"} produces
                            // onProductsError("Expired"). Text that is not a JSON object throws
                            // JSONException and ends in "No Data Found".
                            if (responseString.contains("reason") && productsCallback != null) {
                                JSONObject jsonObject = new JSONObject(responseString);
                                productsCallback.onProductsError(jsonObject.getString("reason"));
                            } else {
                                // If Gson returns null, neither callback fires.
                                CollectionRecord[] products = gson.fromJson(responseString, CollectionRecord[].class);

                                if (products != null) {
                                    if (productsCallback != null) productsCallback.onProductsLoaded(products);
                                }
                            }
                        } else {
                            // Data Empty
                            if (productsCallback != null) productsCallback.onProductsError("No Data Found");
                        }
                    } else if (response.code() == 401) {
                        // This object is the listener, so a refreshed token reruns fetchProducts
                        // through onSuccess below.
                        new TokenRequest(context, Agent.getUserId(), Agent.getToken(), SplashScreenActivity.deviceId, CollectionSubmitter.this).request();

                    } else if (productsCallback != null) productsCallback.onProductsError("No Data Found");
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (productsCallback != null) productsCallback.onProductsError("No Data Found");
                } catch (IOException e) {
                    e.printStackTrace();
                    if (productsCallback != null) productsCallback.onProductsError("No Data Found");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (productsCallback != null) productsCallback.onProductsError(context.getString(R.string.no_network));
            }
        });
    }

    /**
     * Needs the long constructor: it sends the stored payment fields and reports through
     * collectionCallback, which the two-argument form leaves null.
     */
    public void submitCollection() {
        if (context == null) return;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // The customer id is blank and the amount is 0 here because nothing was sent.
            if (collectionCallback != null) collectionCallback.onCollectionResult(1, context.getString(R.string.no_network), "", 0);
            return;
        }
        if (ApiClient.buildRetrofit(context) == null) {
            Toast.makeText(context, R.string.server_error, Toast.LENGTH_LONG).show();
            return;
        }
        ApiService service = ApiClient.buildRetrofit(context).create(ApiService.class);
        Call<ApiResponse> call = service.submitCollection(customerId, fromDate, toDate, amount, mobileNo, chequeNo, chequeDate, bankName, bankBranch, remarks);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                try {
                    new GsonBuilder().create();
                    if (response.isSuccessful()) {
                        ApiResponse apiResponse = response.body();
                        if (apiResponse != null) {
                            // An empty message means success, whatever the status code. With a
                            // message, status "400007" yields action 400007 and any other code
                            // yields 2; for example, message "Duplicate" with code "400007" gives
                            // onCollectionResult(400007, "Duplicate", customerId, amount).
                            if (NetworkUtils.isNotEmpty(apiResponse.getMessage())) {
                                if (apiResponse.getStatusCode().equals("400007")) {
                                    if (collectionCallback != null)
                                        collectionCallback.onCollectionResult(400007, apiResponse.getMessage(), customerId, amount);
                                } else {
                                    if (collectionCallback != null)
                                        collectionCallback.onCollectionResult(2, apiResponse.getMessage(), customerId, amount);
                                }
                            } else {
                                if (collectionCallback != null)
                                    collectionCallback.onCollectionSuccess(apiResponse, customerId, amount);
                            }
                        } else {
                            // Data Empty
                            if (collectionCallback != null)
                                collectionCallback.onCollectionResult(1, "No Data Found", customerId, 0);
                        }
                    } else if (response.code() == 401) {
                        // An anonymous listener is used so a refresh reruns submitCollection; this
                        // object's own onSuccess would rerun fetchProducts instead.
                        new TokenRequest(context, Agent.getUserId(), Agent.getToken(), SplashScreenActivity.deviceId, new TokenRequest.TokenListener() {
                            @Override
                            public void onSuccess(Agent agent) {
                                submitCollection();
                            }

                            @Override
                            public void onError(String message) {
                                // A failed refresh is reported as action 1 with "No Data Found"
                                // rather than the refresh's own message; a null message produces
                                // no callback.
                                if (message != null)
                                    if (collectionCallback != null)
                                        collectionCallback.onCollectionResult(1, "No Data Found", customerId, 0);
                            }
                        }).request();

                    } else if (collectionCallback != null)
                        collectionCallback.onCollectionResult(1, "No Data Found", customerId, 0);
                } catch (Exception e) {
                    // Only logs, so an exception thrown while handling the response leaves the
                    // caller without any result.
                    Logger.log("exceptio", "exception");
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // A transport failure reports action 1 with the retry prompt and keeps the
                // original customer id and amount.
                if (collectionCallback != null)
                    collectionCallback.onCollectionResult(1, context.getString(R.string.Please_try_again), customerId, amount);
            }
        });
    }

    /**
     * Stores one payment's fields for submitCollection and submitWithCallback to send;
     * productsCallback stays null.
     */
    public CollectionSubmitter(Context context, CollectionCallback callback, String customerId, String fromdate, String todate, float amount, String mobileno, String chequeno, String chequedate, String bankname, String bankbranch, String remarks) {
        this.context = context;
        this.collectionCallback = callback;
        this.customerId = customerId;
        this.toDate = todate;
        this.fromDate = fromdate;
        this.amount = amount;
        this.mobileNo = mobileno;
        this.chequeNo = chequeno;
        this.chequeDate = chequedate;
        this.bankName = bankname;
        this.bankBranch = bankbranch;
        this.remarks = remarks;
        this.extraOne = extraOne;
        this.extraTwo = extraTwo;
        this.extraThree = extraThree;
    }

    /**
     * Outcomes go to two targets: failures before the request and an IOException reach the
     * collectionCallback field, while every server answer reaches the callback parameter. Unlike
     * submitCollection, a "400007" status here gets action 2 like any other message.
     */
    public void submitWithCallback(CollectionCallback callback) {      // runs the request synchronously; call from a background thread
        if (context == null) return;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            if (this.collectionCallback != null)
                this.collectionCallback.onCollectionResult(1, context.getString(R.string.no_network), "", 0);
            return;
        }
        if (ApiClient.buildRetrofit(context) == null) {
            // No Toast here: this runs on a background thread, which has no Looper.
            if (this.collectionCallback != null)
                this.collectionCallback.onCollectionResult(1, context.getString(R.string.server_error), "", 0);
            return;
        }
        ApiService service = ApiClient.buildRetrofit(context).create(ApiService.class);

        Call<ApiResponse> call = service.submitCollection(customerId, fromDate, toDate, amount, mobileNo, chequeNo, chequeDate, bankName, bankBranch, remarks);
        try {
            // execute() blocks the current thread until a response arrives or an IOException is
            // thrown.
            Response<ApiResponse> response = call.execute();
            try {
                if (response.isSuccessful()) {
                    ApiResponse apiResponse = response.body();
                    if (apiResponse != null) {
                        if (NetworkUtils.isNotEmpty(apiResponse.getMessage())) {
                            if (callback != null)
                                callback.onCollectionResult(2, apiResponse.getMessage(), customerId, amount);
                        } else {
                            if (callback != null)
                                callback.onCollectionSuccess(apiResponse, customerId, amount);
                        }
                    } else {
                        // Data Empty
                        if (callback != null)
                            callback.onCollectionResult(1, "No Data Found", customerId, 0);
                    }
                } else if (response.code() == 401) {
                    // The refresh answers later, so this method returns before any retried
                    // submission has finished.
                    new TokenRequest(context, Agent.getUserId(), Agent.getToken(), SplashScreenActivity.deviceId, new TokenRequest.TokenListener() {
                        @Override
                        public void onSuccess(Agent agent) {
                            collectionCallback = callback;      // the retry runs async and answers through the field
                            submitCollection();
                        }

                        @Override
                        public void onError(String message) {
                            // A failed refresh passes its own message with action 0, whereas the
                            // asynchronous path reports "No Data Found" with action 1.
                            if (message != null)
                                if (callback != null)
                                    callback.onCollectionResult(0, message, customerId, amount);
                        }
                    }).request();

                } else if (callback != null)
                    callback.onCollectionResult(1, "No Data Found", customerId, 0);
            } catch (Exception e) {
                Logger.log("exceptio","exception");
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // With a null customerId, the IOException produces no callback.
            if (customerId != null && this.collectionCallback != null)
                this.collectionCallback.onCollectionResult(1, context.getString(R.string.no_network), customerId, amount);
        }
    }

    @Override
    public void onSuccess(Agent agent) {
        // Only fetchProducts registers this object as a TokenRequest listener, so a refresh here
        // always reruns fetchProducts.
        fetchProducts();        // After successful login retry the request
    }

    @Override
    public void onError(String message) {
        // Null messages and a missing productsCallback are both dropped without notice.
        if(message != null)
            if (productsCallback != null)
                productsCallback.onProductsError(message);
    }
}
