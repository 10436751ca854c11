/*
 * Immutable result of ConsentParamsBuilder. The builder's build() decides whether consent is
 * required and passes itself to the package-private constructor, which copies the debug geography
 * from it. Values are fixed once built, so later changes to the builder never reach an existing
 * ConsentParams.
 */
package app.consent;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zzcm;
import com.google.android.gms.internal.consent_sdk.zzcu;

import java.util.ArrayList;
import java.util.List;

public class ConsentParams {

    private final boolean consentRequired;
    private final int debugGeography;

    ConsentParams(final boolean consentRequired, final ConsentParamsBuilder consentParamsBuilder) {
        this.consentRequired = consentRequired;
        debugGeography = consentParamsBuilder.getDebugGeography(consentParamsBuilder);
    }

    public int getDebugGeography() {
        return debugGeography;
    }

    public boolean isConsentRequired() {
        return consentRequired;
    }

    public static class ConsentParamsBuilder {

        private final Context context;
        private final List testDeviceIds = new ArrayList();
        private boolean debugForced;
        private int debugGeography = 0;

        public ConsentParamsBuilder(final Context context) {
            // Keeps the application context rather than the one passed in, so the builder does not
            // hold on to a given Activity.
            this.context = context.getApplicationContext();
        }

        static int getDebugGeography(final ConsentParamsBuilder consentParamsBuilder) {
            return consentParamsBuilder.debugGeography;
        }

        public ConsentParams build() {
            // True when any of three checks holds, tested left to right and stopping at the first
            // true: zzcu.a(true), whether testDeviceIds contains zzcm.a(context), and debugForced.
            final boolean isRequired = zzcu.a(true) || testDeviceIds.contains(zzcm.a(context)) || debugForced;
            return new ConsentParams(isRequired, this);
        }

    }

}
