package app.contract;

/**
 * to get the view of the Id
 */
public interface TitleHost {
	/**
	 * Takes an int id rather than text; the host turns it into a title.
	 */
	public void setTitle(int titleId);
	public void setToolbarTitle(int titleId);}
