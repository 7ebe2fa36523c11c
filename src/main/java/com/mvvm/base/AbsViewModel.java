package com.mvvm.base;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.support.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the view models: holds the repository T that the subclass names as its type argument,
 * made with T's no-argument constructor. mRepository stays null when T is not given or cannot be
 * made (an interface, say); the view models skip their calls then.
 */
public class AbsViewModel<T> extends AndroidViewModel {

    protected T mRepository;

    @SuppressWarnings("unchecked")
    public AbsViewModel(@NonNull Application application) {
        super(application);
        // Object.class accepts any class, so "extends AbsViewModel<FooRepository>" yields
        // FooRepository. Type-variable arguments are skipped, so a still-generic subclass yields
        // null here.
        Class<?> type = typeArgument(getClass(), Object.class);
        if (type != null) {
            try {
                mRepository = (T) type.getDeclaredConstructor().newInstance();
            } catch (InvocationTargetException e) {
                // A repository constructor that throws fails the view model's creation with that
                // cause, rather than leaving mRepository null.
                throw new RuntimeException(e.getCause());
            } catch (ReflectiveOperationException e) {
                // A class with no usable no-argument constructor leaves the repository null, as
                // documented above.
                mRepository = null;
            }
        }
    }

    /**
     * The first class given as a type argument to a superclass of cls, walking up from cls, that is
     * a bound; null when there is none (a raw or still generic subclass).
     */
    public static Class<?> typeArgument(Class<?> cls, Class<?> bound) {
        // Stops at Object, and the nearest superclass declaration wins.
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && bound.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }
}
