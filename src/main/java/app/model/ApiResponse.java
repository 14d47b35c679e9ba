/*
 * Gson fills the public fields from the JSON keys named in @SerializedName; a key absent from a
 * reply leaves its field null, so callers must null-check whichever field they test.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * Common answer of the server's calls. Which field marks a failure depends on the caller.
 */
public class ApiResponse {

    @SerializedName("message")
    public String message;

    @SerializedName("error")
    public String error;

    /**
     * Held as a String, so a numeric code must be compared as text, such as "200", and not as a
     * number.
     */
    @SerializedName("statuscode")
    public String statusCode;

    @SerializedName("collectionid")
    public String collectionId;

    @SerializedName("reference")
    public String reference;

    public String getMessage() {
        return message;
    }

    public String getError() {
        return error;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public String getReference() {
        return reference;
    }
}
