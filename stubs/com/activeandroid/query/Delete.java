// Stand-in for ActiveAndroid's Delete: DELETE FROM a Model's table, with parameters.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type);
    }

    public static class From {
        private final Query q;

        From(Class<? extends Model> type) {
            q = new Query(type);
        }

        /** Adds a condition; several are joined with AND. */
        public From where(String clause, Object... args) {
            q.where(clause, args);
            return this;
        }

        /** Deletes the matching rows; returns how many. */
        public int execute() {
            return q.delete();
        }
    }
}
