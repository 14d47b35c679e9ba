/*
 * Holds one agent's details as Gson fills them from JSON keys such as "agentid" and "branchlist",
 * alongside static session state that every instance shares: the user id, a token kept only in
 * encrypted form in memory, and a unique id saved in SharedPreferences. The token passes through
 * the Encryptor singleton on the way in (storeToken) and on the way out (getToken). saveUniqueId
 * writes the id to disk, and loadUniqueId reads it back and caches it in storedUniqueId.
 */
package app.activation.model;

import android.content.Context;
import android.content.SharedPreferences;

import app.model.Encryptor;
import app.model.Logger;
import app.activation.util.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Agent details with its branches; also keeps the user id, the encrypted token and the device unique id
 */
public class Agent implements Serializable {

    @SerializedName("agentid")
    public String agentId;

    @SerializedName("agentname")
    public String agentName;

    public String getAgentName() {
        return agentName;
    }

    public String getAgentId() {
        return agentId;
    }

    public static String getUserId() {
        return userId;
    }
    public static String userId;
    /**
     * Set only through storeToken; while it is null, getToken returns null.
     */
    public static String encryptedToken;
    public static Encryptor encryptor = Encryptor.getInstance();
    /**
     * Filled by loadUniqueId, not by saveUniqueId, so it stays null until a load has run.
     */
    public static String storedUniqueId;

    public static void saveUniqueId(Context context, String id) {
        SharedPreferences loginPrefs = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = loginPrefs.edit();
        prefsEditor.putString("UNIQUE_ID", id);
        // commit writes synchronously, so a loadUniqueId straight after this sees the new id; its
        // boolean result is ignored.
        prefsEditor.commit();
    }

    public static String loadUniqueId(Context context) {
        SharedPreferences loginPrefs = context.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
        // Returns null when no id was ever saved under "UNIQUE_ID", and caches what it read in
        // storedUniqueId, overwriting any earlier value.
        return storedUniqueId = loginPrefs.getString("UNIQUE_ID", null);

    }

    public static void setUserId(String userId) {
        Agent.userId = userId;
    }

    /**
     * Store token, encrypted, in static variable
     *
     * @param token - string to store
     */
    public static void storeToken(String token) {
        // A token rejected by StringUtils.isValid is dropped, and the earlier encrypted token
        // stays in place.
        if (StringUtils.isValid(token)) {
            encryptedToken = encryptor.encrypt(token);
        }
    }

    /**
     * get currently stored token
     *
     * @return token as a string
     */
    public static String getToken() {
        if (encryptedToken != null) {
            // Decrypts on every call; the plain token is never kept in a field.
            return encryptor.decrypt(encryptedToken);
        } else {
            return null;
        }
    }



    @SerializedName("totalamount")
    public float totalAmount;

    @SerializedName("contactno")
    public String contactNo;

    public String getContactNo() {
        return contactNo;
    }

    @SerializedName("collectionlimit")
    public float collectionLimit;

    public float getCollectionLimit() {
        return collectionLimit;
    }
    /**
     * Starts as an empty list, so getBranches returns an empty list rather than null when the JSON
     * has no "branchlist" key.
     */
    @SerializedName("branchlist")
    public ArrayList<Branch> branches = new ArrayList<>();

    public  class Branch implements Serializable {

        @SerializedName("branchname")
        public String branchName;
        public String getBranchName() {
            return branchName;
        }

        @SerializedName("headendid")
        public String headendId;
        public String getHeadendId() {
            return headendId;
        }
    }

    public ArrayList<Branch> getBranches() {
        return branches;
    }

    public float getTotalAmount() {
        // Logs the amount on every read.
        Logger.log("totalAmount", totalAmount + "");
        return totalAmount;
    }

    public void setTotalAmount(float totalAmont) {
        this.totalAmount = totalAmont;
    }

}
