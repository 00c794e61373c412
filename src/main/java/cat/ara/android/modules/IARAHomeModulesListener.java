/*
 * Callback with no arguments, signalling that the home modules were updated.
 */
package cat.ara.android.modules;

public interface IARAHomeModulesListener {
	public void modulesUpdated();
}
