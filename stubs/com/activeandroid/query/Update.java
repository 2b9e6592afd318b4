// Stand-in for ActiveAndroid's Update: UPDATE a Model's table SET ... WHERE ..., with parameters.
package com.activeandroid.query;

import com.activeandroid.Model;

public class Update {
    private final Query q;

    public Update(Class<? extends Model> type) {
        q = new Query(type);
    }

    public Set set(String assignments, Object... args) {
        return new Set(assignments, args);
    }

    public class Set {
        private final String assignments;
        private final Object[] args;

        Set(String assignments, Object[] args) {
            this.assignments = assignments;
            this.args = args;
        }

        /** Adds a condition; several are joined with AND. */
        public Set where(String clause, Object... whereArgs) {
            q.where(clause, whereArgs);
            return this;
        }

        public void execute() {
            q.update(assignments, args);
        }
    }
}
