/*
 * Four no-argument callbacks, one for each footer action.
 */
package lanvomex.jagran.listeners;

public interface FooterListener {
	public void callSuvichar();
	public void callMenu();
	public void callRashi();
	public void callWallpaper();
	
	
}
