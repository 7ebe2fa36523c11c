/*
 * Pairs item classes with the adapters that render them in two parallel lists, so a class's
 * position in one is the view-type index into the other.
 */
package com.quavizo.app.base.registry;

import com.quavizo.app.base.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TypeRegistry {
    private final List<Class<?>> types = new ArrayList<>();
    private final List<BaseRecyclerAdapter<?, ?>> adapters = new ArrayList<>();

    public <T> void register(Class<? extends T> type, BaseRecyclerAdapter<T, ?> adapter) {
        types.add(type);
        adapters.add(adapter);
    }

    /**
     * Matches the exact class only, and for a duplicate registration returns the first index;
     * getAdapter throws on -1.
     */
    public int indexOfType(Class<?> item) {
        int index = types.indexOf(item);
        if (index != -1) {
            return index;
        }
        return -1;
    }

    public BaseRecyclerAdapter<?, ?> getAdapter(int type) {
        return adapters.get(type);
    }
}
