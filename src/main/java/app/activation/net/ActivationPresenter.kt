/*
 * Runs the activation-report request and routes every outcome to an ActivationCallback tagged with
 * the constructor's pageNo. requestActivations checks the network, builds the Retrofit call,
 * enqueues it and parses the reply. A 401 hands control to TokenRequest with this presenter as
 * listener, and onSuccess re-enters requestActivations with the same filters. The call field holds
 * the pending request for cancel. Failures found locally report code 0, and only server error
 * bodies supply their own code.
 */
package app.activation.net

import android.content.Context
import android.widget.Toast
import app.activation.model.ActivationRecord
import app.activation.model.Agent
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
 * Fetches one page of activation records for one set of filters. Each result carries its page
 * number, so the callback can tell the first page from later ones.
 */
class ActivationPresenter(
    var context: Context?,
    val fromDate: String,
    val toDate: String,
    val subscriberNo: String,
    val activationStatus: String,
    val productId: String,
    val productName: String,
    val pageNo: Int,
    var callback: ActivationCallback?
) : TokenRequest.TokenListener {
    interface ActivationCallback {
        fun showActivations(activations: ArrayList<ActivationRecord>, pageNo: Int)
        fun showError(errorMessage: String?, code: Int, pageNo: Int)
    }

    /**
     * Overwritten by each request, including the repeat after a token refresh, so cancel reaches
     * the latest one.
     */
    private var call: Call<ResponseBody>? = null

    /**
     * A null context ends this with no callback at all. With no network the callback gets
     * no_network and code 0 before any call is built.
     */
    fun requestActivations() {
        context ?: return
        if (!NetworkUtils.isNetworkAvailable(context!!)) {
            callback?.showError(context!!.getString(R.string.no_network), 0, pageNo)
            return
        }
        // When buildRetrofit gives null, only the server_error toast appears and the callback
        // hears nothing.
        if (ApiClient.buildRetrofit(context!!) != null) {
            call = ApiClient.buildRetrofit(context!!).create(ApiService::class.java)
                .getActivations(pageNo, fromDate, toDate, subscriberNo, activationStatus, productId, productName
                )
            call?.enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val gson = GsonBuilder().create()
                    try {
                        if (response.isSuccessful) {
                            // A null body throws here, and the catch below reports it.
                            val strResponse = response.body()!!.string()
                            // The list branch needs the text idactivation somewhere in the body.
                            // An empty page, [], lacks it, so JSONObject("[]") throws
                            // JSONException and the callback gets No Data Found with code 0.
                            if (strResponse.contains("idactivation")) {
                                val type = ActivationTypeToken().type
                                val activations = gson.fromJson<ArrayList<ActivationRecord>>(strResponse, type)
                                callback?.showActivations(activations, pageNo)
                            } else {
                                // A body missing reason or error also throws JSONException and
                                // ends as No Data Found.
                                callback?.showError(JSONObject(strResponse).getString("reason"), JSONObject(strResponse).getInt("error"),pageNo
                                )
                            }
                        } else if (response.code() == 401) {
                            // Session expired: refresh it; onSuccess then repeats the request
                            TokenRequest(
                                this@ActivationPresenter.context,
                                Agent.userId,
                                Agent.getToken(),
                                SplashScreenActivity.deviceId,
                                this@ActivationPresenter
                            )
                                .request()
                        } else {
                            // Every other failed status lands here with code 0.
                            callback?.showError("No Data Found", 0, pageNo)
                        }
                    } catch (e: JSONException) {
                        e.printStackTrace()
                        callback?.showError("No Data Found", 0, pageNo)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        callback?.showError("No Data Found", 0, pageNo)
                    }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    // Transport failures are reported like a missing network. A cancelled call
                    // reports nothing: its owner has let it go.
                    if (call.isCanceled) return
                    callback?.showError(context!!.getString(R.string.no_network), 0, pageNo)
                }
            })
        } else {
            Toast.makeText(context!!, R.string.server_error, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * TokenRequest calls this after a token refresh, and the request repeats with the same filters
     * and pageNo. It is skipped if context has been set to null.
     */
    override fun onSuccess(agent: Agent) {
       context?.let { requestActivations() }
    }

    /**
     * Empty messages are dropped, so the callback then hears nothing.
     */
    override fun onError(errorMessage: String) {
        if (errorMessage.isNotEmpty()) {
            callback?.showError(errorMessage, 0, pageNo)
        }
    }

    fun cancel() {
        call?.cancel()
    }
}
