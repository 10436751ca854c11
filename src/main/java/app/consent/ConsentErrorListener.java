/*
 * Single-method callback that is handed a ConsentError object.
 */
package app.consent;

public interface ConsentErrorListener {
    void onError(ConsentError error);
}
