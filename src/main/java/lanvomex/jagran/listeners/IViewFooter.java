/*
 * Lets a caller look up a View by its integer id.
 */
package lanvomex.jagran.listeners;

import android.view.View;

public interface IViewFooter {
	public View requestViewByID(int id);
}
