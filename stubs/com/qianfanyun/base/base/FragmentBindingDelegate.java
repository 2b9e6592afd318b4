// Stand-in for com.qianfanyun.base.base.FragmentBindingDelegate: a Kotlin property delegate that makes a
// fragment's view binding once, on first read, with the given factory.
package com.qianfanyun.base.base;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public class FragmentBindingDelegate<T> {
    private final Function0<T> factory;
    private T binding;

    public FragmentBindingDelegate(Function0<T> factory) {
        this.factory = factory;
    }

    public T getValue(Object thisRef, KProperty<?> property) {
        if (binding == null) {
            binding = factory.invoke();
        }
        return binding;
    }
}
