/*
 * Derives the agent's remaining collection allowance from MainApplication.currentAgent. The last
 * limit and total that were read are also cached in static fields and logged when debugging is on.
 */
package app.model;

import app.activation.model.MainApplication;

public class CollectionLimits {

    public static float collectionLimit, amount;

    /**
     * Both values are reread on every call, so a limit of 5000 with 1200 already collected gives
     * 3800.
     */
    public static float getRemainingLimit() {
        collectionLimit=MainApplication.currentAgent.getCollectionLimit();
        Logger.log("CollectionUtility", collectionLimit + "getCollectinlimit");
        return collectionLimit - getAmount();
    }

    public static float getAmount() {
        amount = MainApplication.currentAgent.getTotalAmount();
        Logger.log("COLLECTION_UTILITY", amount + "Amount");
        return amount;
    }
}
