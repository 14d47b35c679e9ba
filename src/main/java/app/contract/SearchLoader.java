/*
 * Starts a load for a subscriber id, or cancels that load.
 */
package app.contract;

public interface SearchLoader {
	public void load(String subId);
	public void cancel();
}
