/*
 * Single callback receiving a selected month value and its index.
 */
package lanvomex.jagran.listeners;

public interface LanvomexMonthListener {
	public void setMonthSelected(String monthValue, int monthValueIndex);
}
