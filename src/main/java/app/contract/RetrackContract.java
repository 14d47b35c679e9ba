/*
 * A retrack needs both the device id and the customer id; detach releases the screen.
 */
package app.contract;

public interface RetrackContract {
	public void retrack(String deviceId, String customerId);
	public void detach();
}
