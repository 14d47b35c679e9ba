/*
 * Gson model of the update descriptor, holding the version, the mandatory flag, the update message
 * and the optional server and APK URLs. Helpers turn the text fields into a number and a boolean.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

    @SerializedName("version")
    public String version;

    @SerializedName("mandatory")
    public String mandatory;

    @SerializedName("update_msg")
    public String updateMessage;

    @SerializedName("base_url")
    public String baseUrl;

    @SerializedName("apk_url")
    public String apkUrl;

    /**
     * "42" gives 42; a null, blank or non-integer value such as "1.2" is logged and gives 0.
     */
    public int getVersionCode() {
        int newVersion = 0;
        try {

            newVersion = Integer.parseInt(version);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return newVersion;
    }

    /**
     * True only for exactly "yes", matched case-sensitively; mandatory must be present, or the
     * call throws.
     */
    public boolean isMandatory() {
        return mandatory.contentEquals("yes");
    }

    public String getUpdateMessage() {
        return updateMessage;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getApkUrl() {
        return apkUrl;
    }


}
