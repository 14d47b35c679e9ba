/*
 * Holds one subscriber: identity and contact fields that Gson fills from JSON keys such as
 * "subscriberid" and "mobileno", plus processing state with no JSON key (session token, sequence,
 * attempts, last error and the done flag). The constructor sets every field except done, which
 * starts false until setDone is called. sequence and attempts have getters but no setters, so they
 * change only through the constructor or direct field writes.
 */
package app.activation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Subscriber details with its processing state
 */
public class Subscriber implements Serializable {

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String sessionToken;


    @SerializedName("subscriberid")
    public String subscriberId;

    @SerializedName("subscribername")
    public String subscriberName;

    public void setLastError(String lastError) {
        this.lastError = lastError;
    }

    @SerializedName("email")
    public String email;

    public String getEmail() {
        return email;
    }

    public long getSequence() {
        return sequence;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    @SerializedName("mobileno")
    public String mobileNo;
    @SerializedName("subscriberstatus")
    public String subscriberStatus;
    @SerializedName("customertype")
    public String customerType;

    public String getRegion() {
        return region;
    }

    @SerializedName("region")
    public String region;
    public void setDone(boolean done) {
        this.done = done;
    }

    /**
     * Starts false, because the constructor does not set it.
     */
    public boolean done;

    /**
     * The constructor takes an int and widens it to this long, so a sequence above
     * Integer.MAX_VALUE (2147483647) cannot be passed in.
     */
    public long sequence = 0;

    public int getAttempts() {
        return attempts;
    }
    public int attempts = 0;

    public String lastError;

    public String getSubscriberId() {
        return subscriberId;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * The name parameter becomes subscriberName. Every argument is stored as given, with no null
     * checks, so a null subscriberId is kept as null.
     */
    public Subscriber(String subscriberId,
                      String mobileNo,
                      String email,
                      String name,
                      String subscriberStatus,
                      String customerType,
                      String region,
                      int sequence,
                      int attempts,
                      String lastError,
                      String sessionToken) {
        this.subscriberId = subscriberId;
        this.mobileNo = mobileNo;
        this.email = email;
        this.subscriberName = name;
        this.subscriberStatus = subscriberStatus;
        this.customerType = customerType;
        this.region = region;
        this.sequence = sequence;
        this.attempts = attempts;
        this.lastError = lastError;
        this.sessionToken = sessionToken;
    }

    public String getCustomerType() {
        return customerType;
    }

    public String getSubscriberName() {
        return subscriberName;
    }

    public String getSubscriberStatus() {
        return subscriberStatus;
    }

    public String getLastError(){
        return lastError;
    }
    /**
     * Static, so it belongs to the class rather than to any one subscriber, and it holds the text
     * "1", not a number.
     */
    public static String defaultType = "1";

}
