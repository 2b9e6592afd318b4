// Stand-in for ActiveAndroid's Select: SELECT * FROM a Model's table, with parameters, as Model objects.
package com.activeandroid.query;

import com.activeandroid.Model;

import java.util.List;

public class Select {
    public <T extends Model> From<T> from(Class<T> type) {
        return new From<>(type);
    }

    public static class From<T extends Model> {
        private final Query q;
        private String orderBy;

        From(Class<T> type) {
            q = new Query(type);
        }

        /** Adds a condition; several are joined with AND. */
        public From<T> where(String clause, Object... args) {
            q.where(clause, args);
            return this;
        }

        public From<T> orderBy(String order) {
            orderBy = order;
            return this;
        }

        @SuppressWarnings("unchecked")
        public List<T> execute() {
            return (List<T>) q.select(orderBy, null);
        }

        @SuppressWarnings("unchecked")
        public T executeSingle() {
            List<T> rows = (List<T>) q.select(orderBy, "1");
            return rows.isEmpty() ? null : rows.get(0);
        }
    }
}
