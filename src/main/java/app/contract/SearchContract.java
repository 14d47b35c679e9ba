package app.contract;

import app.activation.model.Subscriber;

/**
 * to provide a graphical search for
 * the sumbit method
 *
 */
public interface SearchContract {
	/**
	 * provide interface the files which are available
	 * showerror and showresult
	 *
	 */
	public interface View{
		public void showError(String message);
		public void showResult(Subscriber result);
	}
	/**
	 * Invalid input goes to showError with no request.
	 */
	public void search(String subscriberNo);
}
