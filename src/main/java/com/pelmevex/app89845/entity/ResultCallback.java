/*
 * Resolves the target type once per callback instance. It first walks the subclass chain for a
 * concrete type argument, then looks at the subclass's own declared methods. If neither yields a
 * type, it falls back to a base entity class or, failing that, to String.
 */
package com.pelmevex.app89845.entity;

import com.squareup.okhttp.Request;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * 请求回调：base.ImageLoader 在主线程依次调用 onBefore、onSuccess 或 onError、onAfter。
 * 响应体由 fastjson 解析为回调的类型参数 T；回调未写类型参数时，取它为结果声明的处理方法
 * （只有一个本应用实体参数的方法，如 handleResult(XxxEntity)）的参数类型。
 */
public abstract class ResultCallback<T> {

    private static final String APP_PACKAGE = "com.pelmevex.app89845.";

    /**
     * Set while the object is built, from the runtime class; new ResultCallback<Foo>(){} resolves
     * to Foo.
     */
    private final Type type = resultType(getClass());

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract void onError(Request request, Exception e, int id);

    public abstract void onSuccess(T response);

    /** 响应体要解析成的类型；String 表示原样交给 onSuccess。 */
    public Type getType() {
        return type;
    }

    private static Type resultType(Class<?> c) {
        // Walks up from the runtime class; the first generic superclass whose first type argument
        // is not a type variable wins.
        for (Class<?> k = c; k != null && k != ResultCallback.class; k = k.getSuperclass()) {
            Type s = k.getGenericSuperclass();
            if (s instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) s).getActualTypeArguments()[0];
                if (!(arg instanceof TypeVariable)) {
                    return arg;
                }
            }
        }
        Class<?> found = null;
        for (Method m : c.getDeclaredMethods()) {
            Class<?>[] p = m.getParameterTypes();
            // Counts only methods declared on the runtime class itself, not inherited ones, that
            // are non-synthetic and take one parameter from the app's package.
            if (m.isSynthetic() || p.length != 1 || !p[0].getName().startsWith(APP_PACKAGE)) {
                continue;
            }
            try {
                // A candidate with a public getRet method is returned at once; otherwise the first
                // candidate seen is kept. The order of declared methods is not fixed, so with
                // several candidates the choice can vary.
                p[0].getMethod("getRet");
                return p[0];
            } catch (NoSuchMethodException e) {
                found = found == null ? p[0] : found;
            }
        }
        if (found != null) {
            return found;
        }
        try {
            return Class.forName(APP_PACKAGE + "entity.BaseResultEntity");
        } catch (ClassNotFoundException e) {
            return String.class;
        }
    }
}
