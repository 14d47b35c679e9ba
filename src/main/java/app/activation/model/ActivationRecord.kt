/*
 * Holds one activation row as Gson reads it from JSON, with each SerializedName key mapped to a
 * nullable String property.
 */
package app.activation.model

import com.google.gson.annotations.SerializedName

/**
 * Every property starts null and stays null when its key is missing from the JSON, so readers must
 * handle null for each field.
 */
class ActivationRecord {
    @SerializedName("customerid")
    var customerId: String? = null
    @SerializedName("productid")
    var productId: String? = null
    @SerializedName("activationstatus")
    var activationStatus: String? = null
    @SerializedName("activationtype")
    var activationType: String? = null
    @SerializedName("expiry")
    var expiry: String? = null
    @SerializedName("initiatortype")
    var initiatorType: String? = null
    @SerializedName("tariffperiod")
    var tariffPeriod: String? = null
    @SerializedName("productname")
    var productName: String? = null
    @SerializedName("reason")
    var reason: String? = null
    @SerializedName("created")
    var created: String? = null

}
