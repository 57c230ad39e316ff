package lanvomex.jagran.listeners;

import java.util.ArrayList;

public interface DharmListListener {

	// Call this method when the Resource has received an ArrayList
	public void onDharmListCompleted(ArrayList<String> resources);

	/**
	 * Failure counterpart to onDharmListCompleted; message carries the error text.
	 */
	public void onDharmListError(String message);
}
