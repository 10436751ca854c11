/*
 * Single-method callback that is handed a loaded ConsentForm instance.
 */
package app.consent;

public interface ConsentFormLoader {
    void onFormLoaded(ConsentForm form);
}
