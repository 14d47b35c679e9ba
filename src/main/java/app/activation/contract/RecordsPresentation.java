/*
 * Neither call takes input, so the fetch needs nothing from the screen.
 */
package app.activation.contract;

/**
 * Starts the agent's branch summaries fetch; detach drops the screen.
 */
public interface RecordsPresentation {
	void startFetch();

	void detach();
}
