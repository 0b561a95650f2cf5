/* Stand-in for the Google Mobile Ads AdRequest, which no registry here serves; it carries nothing. */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        /** Takes the flag that MainTTSApplication sets; the stand-in has no use for it. */
        public Builder b(boolean flag) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
