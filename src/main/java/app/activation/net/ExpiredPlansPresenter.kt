/*
 * Requests one page of a subscriber's products and reports the list or an error to an
 * ExpiredPlansCallback, tagging each report with pageNo. The flow matches the activation
 * presenter: network check, Retrofit call via ApiClient, then parsing. A 401 starts TokenRequest
 * with this presenter as listener, and onSuccess repeats requestExpiredPlans. The call field keeps
 * the pending request so cancel can stop it.
 */
package app.activation.net

import android.content.Context
import android.widget.Toast
import app.activation.model.Agent
import app.activation.model.ProductDetails
import app.model.NetworkUtils
import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity
import com.google.gson.GsonBuilder
import com.nxtdigital.cmsapp.R
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Fetches one page of product details for one subscriber. Each result is tagged with the page
 * number.
 */
class ExpiredPlansPresenter(
    var context: Context?,
    val subscriberNo: String,
    val pageNo: Int,
    var callback: ExpiredPlansCallback?
) : TokenRequest.TokenListener {
    /**
     * code is the server's error number from an error body, and 0 otherwise.
     */
    interface ExpiredPlansCallback {
        fun showPlans(list: ArrayList<ProductDetails>, pageNo: Int)
        fun showError(message: String?, code: Int, pageNo: Int)
    }

    /**
     * Reassigned on every request, so after a token-refresh retry cancel reaches the new call.
     */
    private var call: Call<ResponseBody>? = null
    /**
     * Retry path from TokenRequest: repeats the same subscriber and page, and a null context stops
     * it.
     */
    override fun onSuccess(agent: Agent) {
        context?.let {   requestExpiredPlans() }
    }

    fun requestExpiredPlans() {
        // No callback fires when context is null. With no network the callback gets no_network and
        // code 0.
        context ?: return
        if (!NetworkUtils.isNetworkAvailable(context!!)) {
            callback?.showError(context!!.getString(R.string.no_network), 0, pageNo)
            return
        }
        // A null Retrofit only shows the server_error toast and leaves the callback uncalled.
        if (ApiClient.buildRetrofit(context!!) != null) {
            call = ApiClient.buildRetrofit(context!!).create(ApiService::class.java).getProducts(subscriberNo, pageNo)
            call?.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val gson = GsonBuilder().create()
                    try {
                        if (response.isSuccessful) {
                            val strResponse = response.body()!!.string()
                            // A JSON array is the product list; any other body goes down the error
                            // path.
                            if (strResponse.trim().startsWith("[")) {
                                val type = ExpiredPlansTypeToken().type
                                val products = gson.fromJson<ArrayList<ProductDetails>>(strResponse, type)
                                // An empty page, [], passes the array check and arrives here as an
                                // empty list.
                                callback?.showPlans(products, pageNo)
                            } else {
                                // Object bodies lacking reason or error throw JSONException,
                                // reported below as No Data Found.
                                callback?.showError(JSONObject(strResponse).getString("reason"), JSONObject(strResponse).getInt("error"),pageNo)
                            }
                        } else if (response.code() == 401) {
                            // Session expired: refresh it; onSuccess then repeats the request
                            TokenRequest(
                                this@ExpiredPlansPresenter.context,
                                Agent.userId,
                                Agent.getToken(),
                                SplashScreenActivity.deviceId,
                                this@ExpiredPlansPresenter
                            ).request()
                        } else {
                            // Every failed status except 401 maps here with code 0.
                            callback?.showError("No Data Found", 0, pageNo)
                        }
                    } catch (e: JSONException) {
                        // Parse errors are logged and reported as no data.
                        e.printStackTrace()
                        callback?.showError("No Data Found", 0, pageNo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback?.showError("No Data Found", 0, pageNo)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Transport failures are shown as no network; a cancelled call reports nothing.
                    if (call.isCanceled) return
                    callback?.showError(context!!.getString(R.string.no_network), 0, pageNo)
                }
            })
        } else {
            Toast.makeText(context!!, R.string.server_error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Unlike the activation presenter, even an empty message is forwarded.
     */
    override fun onError(errorMessage: String) {
        callback?.showError(errorMessage, 0, pageNo)
    }

    fun cancel() {
        call?.cancel()
    }
}
