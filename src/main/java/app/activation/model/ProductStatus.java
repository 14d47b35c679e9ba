package app.activation.model;

import com.google.gson.annotations.SerializedName;

/**
 * Holds the status of a product
 */
public class ProductStatus {

    /**
     * Null when the response has no productstatus key.
     */
    public String getProductStatus(){
        return productStatus;
    }

    @SerializedName("productstatus")
    public String productStatus;


}
