/*
 * A single-method callback that hands one value of type T to whoever registered it.
 */
package lib.ads.callback;

public interface LongCallback<T> {
    void callback(T value);
}
