/*
 * Lets a caller ask for an operation to be retried or cancelled.
 */
package app.contract;

public interface RefreshContract {
	public void retry();
	public void cancel();
}
