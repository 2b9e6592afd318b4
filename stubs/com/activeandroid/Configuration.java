// Stand-in for ActiveAndroid's Configuration: the context and the Model classes whose tables are made at start.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Configuration {
    final Context context;
    final List<Class<?>> modelClasses;

    private Configuration(Context context, List<Class<?>> modelClasses) {
        this.context = context;
        this.modelClasses = modelClasses;
    }

    public static class Builder {
        private final Context context;
        private final List<Class<?>> modelClasses = new ArrayList<>();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder addModelClasses(Class<?>... classes) {
            modelClasses.addAll(Arrays.asList(classes));
            return this;
        }

        /**
         * Only the context and the listed Model classes are kept, unlike ActiveAndroid, which also
         * takes the database name and version and reads or scans for its models.
         */
        public Configuration create() {
            return new Configuration(context, modelClasses);
        }
    }
}
