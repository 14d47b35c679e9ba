/*
 * Describes one collection, filled by Gson from JSON keys such as "collectionid" and "chequeno",
 * by the setters, or by the Cursor constructor from a database row whose columns use the same
 * lower-case names plus "_id" and "collectiontime". The Cursor constructor copies column by column
 * and leaves a field at its default (null, 0 or 0.0) when the column's text fails
 * StringUtils.isValid. recordId and collectionTime have no JSON key annotation; the Cursor
 * constructor fills them from "_id" and "collectiontime".
 */
package app.activation.model;

import android.database.Cursor;

import app.activation.util.StringUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A collection record, read from json or from a database cursor
 */
public class CollectionRecord implements Serializable {





    /**
     * For rows, taken from the "_id" column as text; otherwise set through setRecordId.
     */
    public String recordId;

    /**
     * Leaves every field at null or zero for callers that fill it through the setters; Gson also
     * uses a no-argument constructor when one is present.
     */
    public CollectionRecord(){

    }

    public void setAgentId(String agentId) {
        this.agentId = agentId;
    }

    public void setCollectionStatus(String collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCustomerId() {
        return customerId;
    }




    @SerializedName("agentid")
    public String agentId;
    public String getAgentId(){
        return agentId;
    }




    public long getCollectionTime() {
        return collectionTime;
    }

    /**
     * Has no setter; the Cursor constructor is the only code here that assigns it.
     */
    public long collectionTime;

    public int getCollectionId() {
        return collectionId;
    }

    /**
     * 0 means no id: the Cursor constructor copies the column only when it is non-zero, which
     * leaves the same 0 either way.
     */
    @SerializedName("collectionid")
   public int collectionId;


    @SerializedName("customerid")
    public String customerId;

    /**
     * Held as a float, so large amounts lose whole units: 16777217 reads back as 16777216, and
     * cents are rounded well before that.
     */
    @SerializedName("amount")
    public float amount;

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    @SerializedName("fromdate")
    public String fromDate;

    @SerializedName("collectionstatus")
    public String collectionStatus;

    @SerializedName("todate")
    public String toDate;

    public String getRecordId() {
        return recordId;
    }

    @SerializedName("email")
    public String email;

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public String getBankName() {
        return bankName;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    @SerializedName("mobileno")
    public String mobileNo;

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getEmail() {
        return email;
    }
    public String getFromDate(){
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getCollectionStatus() {
        return collectionStatus;
    }

    public String getToDate(){
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getMobileNo(){
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    @SerializedName("referenceno")
    public String referenceNo;
    public String getReferenceNo(){
        return referenceNo;
    }

    @SerializedName("remarks")
    public String remarks;
    public String getRemarks(){
        return remarks;
    }

    /**
     * Both the JSON key and the database column are "mid".
     */
    @SerializedName("mid")
    public String merchantId;
    public String getMerchantId(){
        return merchantId;
    }


    @SerializedName("transactionid")
    public String transactionId;
    public String getTransactionId(){
        return transactionId;
    }


    @SerializedName("chequeno")
    public String chequeNo;

    @SerializedName("chequedate")
    public String chequeDate;

    @SerializedName("bankname")
    public String bankName;

    @SerializedName("bankbranch")
    public String bankBranch;

    /**
     * Copies each known column of the current row into its field, so the cursor must already be
     * positioned on a row. Only "_id" and "customerid" may be absent from the cursor; every other
     * column is looked up with getColumnIndexOrThrow, which throws IllegalArgumentException when
     * the column is missing, so the query must select all of them.
     */
    public CollectionRecord(Cursor cursor){
        if (cursor.getColumnIndex("_id")!=-1){
            // An id whose text fails StringUtils.isValid is skipped, so recordId stays null.
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("_id")))){
                recordId=cursor.getString(cursor.getColumnIndexOrThrow("_id"));
            }
        }


        // Like "_id", this column is optional: getColumnIndex returns -1 when it is missing, and
        // customerId then stays null.
        if (cursor.getColumnIndex("customerid")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("customerid")))){
                customerId=cursor.getString(cursor.getColumnIndexOrThrow("customerid"));
            }
        }

        if (cursor.getColumnIndexOrThrow("mobileno")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("mobileno")))){
                mobileNo=cursor.getString(cursor.getColumnIndexOrThrow("mobileno"));
            }
        }

        if (cursor.getColumnIndexOrThrow("email")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("email")))){
                email=cursor.getString(cursor.getColumnIndexOrThrow("email"));
            }
        }

        if (cursor.getColumnIndexOrThrow("fromdate")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("fromdate")))){
                fromDate=cursor.getString(cursor.getColumnIndexOrThrow("fromdate"));
            }
        }

        if (cursor.getColumnIndexOrThrow("todate")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("todate")))){
                toDate=cursor.getString(cursor.getColumnIndexOrThrow("todate"));
            }
        }

        // The text form is checked first and the value is then read with getFloat, so a valid
        // "12.50" gives 12.5f, while text that fails the check leaves amount at 0.0.
        if (cursor.getColumnIndexOrThrow("amount")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("amount")))){
                amount=cursor.getFloat(cursor.getColumnIndexOrThrow("amount"));
            }
        }



        if (cursor.getColumnIndexOrThrow("collectionstatus")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("collectionstatus")))){
                collectionStatus=cursor.getString(cursor.getColumnIndexOrThrow("collectionstatus"));
            }
        }

        // The four cheque columns (chequeno, chequedate, bankname, bankbranch) follow the same
        // rule; bankBranch has no setter, so a row or JSON is its only source.
        if (cursor.getColumnIndexOrThrow("chequeno")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("chequeno")))){
                chequeNo=cursor.getString(cursor.getColumnIndexOrThrow("chequeno"));
            }
        }

        if (cursor.getColumnIndexOrThrow("chequedate")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("chequedate")))){
                chequeDate=cursor.getString(cursor.getColumnIndexOrThrow("chequedate"));
            }
        }

        if (cursor.getColumnIndexOrThrow("bankname")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("bankname")))){
                bankName=cursor.getString(cursor.getColumnIndexOrThrow("bankname"));
            }
        }

        if (cursor.getColumnIndexOrThrow("bankbranch")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("bankbranch")))){
                bankBranch=cursor.getString(cursor.getColumnIndexOrThrow("bankbranch"));
            }
        }

        if (cursor.getColumnIndexOrThrow("transactionid")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("transactionid")))){
                transactionId=cursor.getString(cursor.getColumnIndexOrThrow("transactionid"));
            }
        }

        if (cursor.getColumnIndexOrThrow("mid")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("mid")))){
                merchantId=cursor.getString(cursor.getColumnIndexOrThrow("mid"));
            }
        }

        if (cursor.getColumnIndexOrThrow("cardno")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("cardno")))){
                cursor.getString(cursor.getColumnIndexOrThrow("cardno"));
            }
        }

        if (cursor.getColumnIndexOrThrow("cardbrand")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("cardbrand")))){
                cursor.getString(cursor.getColumnIndexOrThrow("cardbrand"));
            }
        }




        if (cursor.getColumnIndexOrThrow("referenceno")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("referenceno")))){
                referenceNo=cursor.getString(cursor.getColumnIndexOrThrow("referenceno"));
            }
        }


        // Checked by value, not by string validity: a stored 0 counts as no id.
        if(cursor.getColumnIndexOrThrow("collectionid")!=-1){
            if(cursor.getInt(cursor.getColumnIndexOrThrow("collectionid"))!=0){
                collectionId=cursor.getInt(cursor.getColumnIndexOrThrow("collectionid"));
            }
        }

        if (cursor.getColumnIndexOrThrow("remarks")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("remarks")))){
                remarks=cursor.getString(cursor.getColumnIndexOrThrow("remarks"));
            }
        }

        if (cursor.getColumnIndexOrThrow("type")!=-1){
            if(StringUtils.isValid(cursor.getString(cursor.getColumnIndexOrThrow("type")))){
                cursor.getString(cursor.getColumnIndexOrThrow("type"));
            }
        }

        // Read unconditionally with getLong; unlike the other columns there is no validity check,
        // so whatever the column holds is copied.
        if (cursor.getColumnIndexOrThrow("collectiontime")!=-1){
            collectionTime=cursor.getLong(cursor.getColumnIndexOrThrow("collectiontime"));

        }







    }
}
