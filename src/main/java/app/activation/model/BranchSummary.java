/*
 * Gson target for one branch: name, head end id and collection limit, each kept as the raw JSON
 * string, so the limit is text here while Agent holds its own limit as a float.
 */
package app.activation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Branch with its head end id and collection limit
 */
public class BranchSummary implements  Serializable{

    @SerializedName("branchname")
    public String branchName;
    public String getBranchName(){
        return branchName;
    }

    @SerializedName("headendid")
    public String headendId;
    public String getHeadendId(){
        return headendId;
    }

    @SerializedName("collectionlimit")
    public String collectionLimit;
    public String getCollectionLimit(){
        return collectionLimit;
    }

}
