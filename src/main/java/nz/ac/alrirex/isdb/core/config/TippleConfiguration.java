/*
 * Holds the Resources of a Context, built through a nested Builder that keeps the Context until
 * build hands itself to the constructor.
 */
package nz.ac.alrirex.isdb.core.config;

import android.content.Context;
import android.content.res.Resources;

public class TippleConfiguration {

    final Resources resources;

    public TippleConfiguration(Builder builder) {
        // Only the Resources are kept; the configuration holds no reference to the Context.
        this.resources = builder.context.getResources();
    }

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public TippleConfiguration build() {
            return new TippleConfiguration(this);
        }

    }
}
