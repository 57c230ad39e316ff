/*
 * Callback contract reporting either the chosen value with its index, or cancellation.
 */
package lanvomex.jagran.listeners;

public interface DialogListener {
	public void userSelectedAValue(String value, int valueIndex);

	public void userCanceled();
}
