/*
 * Declares a form that is shown on a given Activity and reports back through a nested callback
 * that receives a ConsentError.
 */
package app.consent;

import android.app.Activity;

public interface ConsentForm {

    interface ConsentFormCallback {
        void onDismissed(final ConsentError consentError);
    }

    void show(Activity activity, final ConsentFormCallback consentFormDismissedListener);

}
