package app.contract;

public interface RetrackContract {
	public void retrack(String operatorName, String mobileNo);
	public void detach();
}
