/*
 * Receives a provider's result, its URL and a flag saying whether it came from the cache.
 */
package cat.ara.android.provider;

public interface IARADataProviderListener<T> {

	public void dataReady(T data, String url, boolean fromCache);

}
