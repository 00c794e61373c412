/*
 * Receives the result DataProvider delivers when loading finishes or times out.
 */
package net.robotmedia.provider;

public interface IDataProviderListener<T> {

    public void dataReady(T data, String url, boolean fromCache);

}
