/*
 * Request settings holding one flag copied from a Builder; the extras argument is not read.
 */
package app.consent;

public class RequestConfig {
    public final boolean enabled;

    public RequestConfig(Builder builder, RequestExtras extras) {
        this.enabled = builder.enabled;
    }

    public static final class Builder {
        public boolean enabled;
    }

}
