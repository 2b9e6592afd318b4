// Part of the ActiveAndroid stand-in: the table and WHERE conditions of a query, run on Android's SQLite.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.Tables;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class Query {
    private final Class<? extends Model> type;
    private final StringBuilder where = new StringBuilder();
    private final List<Object> args = new ArrayList<>();

    Query(Class<? extends Model> type) {
        this.type = type;
    }

    void where(String clause, Object[] clauseArgs) {
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('(').append(clause).append(')');
        args.addAll(Arrays.asList(clauseArgs));
    }

    private String whereSql() {
        return where.length() == 0 ? "" : " WHERE " + where;
    }

    List<? extends Model> select(String orderBy, String limit) {
        String sql = "SELECT * FROM " + Tables.table(type) + whereSql()
                + (orderBy == null ? "" : " ORDER BY " + orderBy) + (limit == null ? "" : " LIMIT " + limit);
        return Tables.read(type, ActiveAndroid.getDatabase().rawQuery(sql, Tables.args(args)));
    }

    int delete() {
        return ActiveAndroid.getDatabase().delete(Tables.table(type), where.length() == 0 ? null : where.toString(),
                Tables.args(args));
    }

    void update(String assignments, Object[] setArgs) {
        List<Object> all = new ArrayList<>(Arrays.asList(setArgs));
        all.addAll(args);
        Object[] bind = new Object[all.size()];
        for (int i = 0; i < bind.length; i++) {
            bind[i] = Tables.value(all.get(i));
        }
        ActiveAndroid.getDatabase().execSQL("UPDATE " + Tables.table(type) + " SET " + assignments + whereSql(), bind);
    }
}
