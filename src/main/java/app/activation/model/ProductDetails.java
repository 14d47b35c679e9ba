/*
 * Gson target for one product, read from JSON keys such as "productid", "ncfprice" and
 * "totalprice". Every price, tax and status is kept as the raw string, so callers must parse these
 * values before doing arithmetic. Nothing here derives totalPrice from price, tax or ncfPrice;
 * each value is taken as sent.
 */
package app.activation.model;

import com.google.gson.annotations.SerializedName;

/**
 * Product with its prices, taxes and status
 */
public class ProductDetails {

    public void setActive(boolean active) {
    }

    public String getProductName() {
        return productName;
    }

    public String getProductStatus(){
        return productStatus;
    }

    @SerializedName("productname")
    public String productName;
    public String getProductId(){
        return productId;
    }

    @SerializedName("productid")
    public String productId;

    public String getProductTypeName(){
        return productTypeName;
    }

    @SerializedName("producttypename")
    public String productTypeName;

    public String getPrice(){
        return price;
    }

    @SerializedName("price")
    public String price;

    public String getTax(){
        return tax;
    }

    @SerializedName("tax")
    public String tax;

    public String getNcfPrice(){
        return ncfPrice;
    }

    /**
     * The NCF price and its tax (ncfTax) arrive separately from price and tax, each as its own
     * string.
     */
    @SerializedName("ncfprice")
    public String ncfPrice;

    public String getContractId(){
        return contractId;
    }

    @SerializedName("contractid")
    public String contractId;

    @SerializedName("tariffperiod")
    public String tariffPeriod;
    public String getTariffPeriod(){
        return tariffPeriod;
    }

    @SerializedName("productstatus")
    public String productStatus;

    @SerializedName("totalprice")
    public String totalPrice;
    @SerializedName("ncftax")
    public String ncfTax;

    public String getNcfTax() {
        return ncfTax;
    }

    public String getTotalPrice(){
        return totalPrice;
    }

}
