/*
 * Posts a subscriber's product array and reports the per-product statuses or an error to a
 * RenewCallback, using the plain or retry endpoint as tryAgain selects. Each requestRenewals call
 * checks the network, builds the call, enqueues it and parses the reply. A 401 starts
 * TokenRequest, and onSuccess posts again with the same subscriberNo, productList and tryAgain.
 * The call field keeps the latest request for cancel, and a cancelled call reports nothing.
 */
package app.activation.net

import android.content.Context
import android.widget.Toast
import app.activation.model.Agent
import app.activation.model.ProductStatus
import app.model.NetworkUtils
import com.example.mobiotics.nxtcollection.ui.activities.SplashScreenActivity
import com.google.gson.GsonBuilder
import com.nxtdigital.cmsapp.R
import okhttp3.ResponseBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Posts the product array for one subscriber and reports each product's resulting status. Results
 * carry no page number.
 */
class RenewPresenter(
    var context: Context?,
    val subscriberNo: String,
    val productList: JSONArray,
    val tryAgain: String?,
    var callback: RenewCallback?
) : TokenRequest.TokenListener {
    /**
     * code carries the server's error number from an error body, and 0 for failures found locally.
     */
    interface RenewCallback {
        fun showError(message: String?, code: Int)
        fun showRenewals(response: @JvmSuppressWildcards List<ProductStatus>)
    }

    /**
     * Holds the latest call, and a retry after token refresh overwrites it.
     */
    private var call: Call<ResponseBody>? = null
    /**
     * Returns silently on a null context. Without network it reports no_network and code 0 before
     * building any call.
     */
    fun requestRenewals() {
        context ?: return
        if (!NetworkUtils.isNetworkAvailable(context!!)) {
            callback?.showError(context!!.getString(R.string.no_network), 0)
            return
        }
        // If buildRetrofit gives null, only the server_error toast appears and the callback is not
        // called.
        if (ApiClient.buildRetrofit(context!!) != null) {
            val service = ApiClient.buildRetrofit(context!!).create(ApiService::class.java)
            // A null tryAgain uses the plain post. Any other value, even an empty one, selects the
            // retry endpoint and is sent with it.
            call = if (tryAgain == null) {
                service.postProducts(subscriberNo, productList)
            } else {
                service.postProductsWithRetry(subscriberNo, productList, tryAgain)
            }
            call?.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val gson = GsonBuilder().create()
                    try {
                        if (response.isSuccessful) {
                            val strResponse = response.body()!!.string()
                            // The status list is chosen only when the text reason appears nowhere
                            // in the body. A body with reason anywhere, even inside an array, goes
                            // to the object parse below. An array there throws JSONException and
                            // ends as No Data Found.
                            if (!strResponse.contains("reason")) {
                                val type = RenewTypeToken().type
                                val products = gson.fromJson<List<ProductStatus>>(strResponse, type)
                                callback?.showRenewals(products)
                            } else {
                                // Both keys must exist, and a missing one throws JSONException,
                                // caught below.
                                callback?.showError(JSONObject(strResponse).getString("reason"), JSONObject(strResponse).getInt("error"))
                            }
                        } else if (response.code() == 401) {
                            // Session expired: refresh it; onSuccess then repeats the request
                            TokenRequest(
                                this@RenewPresenter.context,
                                Agent.userId,
                                Agent.getToken(),
                                SplashScreenActivity.deviceId,
                                this@RenewPresenter
                            )
                                .request()
                        } else {
                            // All unsuccessful statuses other than 401 end here with code 0.
                            callback?.showError("No Data Found", 0)
                        }
                    } catch (e: JSONException) {
                        // Parse failures are logged and reported as no data.
                        e.printStackTrace()
                        callback?.showError("No Data Found", 0)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback?.showError("No Data Found", 0)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Transport failures are shown as no network; a cancelled call reports nothing.
                    if (call.isCanceled) return
                    callback?.showError(context!!.getString(R.string.no_network), 0)
                }
            })
        } else {
            Toast.makeText(context!!, R.string.server_error, Toast.LENGTH_LONG).show()
        }
    }

    fun cancel() {
        call?.cancel()
    }

    /**
     * The repeat posts the same products again, through the same endpoint tryAgain chose.
     */
    override fun onSuccess(agent: Agent) {
        context?.let   { requestRenewals() }
    }

    /**
     * Forwarded even when empty.
     */
    override fun onError(errorMessage: String) {
        callback?.showError(errorMessage, 0)
    }
}
