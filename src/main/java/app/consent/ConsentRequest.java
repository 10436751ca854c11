/*
 * Immutable request produced by ConsentRequestBuilder. build() passes the builder to the
 * package-private constructor, which copies debug, tag and params through the builder's static
 * accessors. The copy happens once, so the request keeps the values the builder held at build
 * time.
 */
package app.consent;

public class ConsentRequest {

    private final ConsentParams params;
    private final boolean debug;
    private final String tag;

    ConsentRequest(final ConsentRequestBuilder consentRequestBuilder) {
        debug = consentRequestBuilder.isDebug(consentRequestBuilder);
        tag = consentRequestBuilder.getTag(consentRequestBuilder);
        params = consentRequestBuilder.getParams(consentRequestBuilder);
    }

    public ConsentParams getParams() {
        return params;
    }

    public boolean isDebug() {
        return debug;
    }

    public final String getTag() {
        return tag;
    }

    public static final class ConsentRequestBuilder {

        /**
         * Starts with params and tag null and debug false, and these defaults carry straight into
         * any request built from it.
         */
        private ConsentParams params;
        private boolean debug;
        private String tag;

        static ConsentParams getParams(final ConsentRequestBuilder consentRequestBuilder) {
            return consentRequestBuilder.params;
        }

        static String getTag(final ConsentRequestBuilder consentRequestBuilder) {
            return consentRequestBuilder.tag;
        }

        static boolean isDebug(final ConsentRequestBuilder consentRequestBuilder) {
            return consentRequestBuilder.debug;
        }

        public ConsentRequest build() {
            return new ConsentRequest(this);
        }

    }

}
