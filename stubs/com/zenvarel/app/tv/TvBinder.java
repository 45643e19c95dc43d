// Binder plumbing for the com.zenvarel.app.tv AIDL stand-ins (vendor TV service interfaces, not served): marshals calls by method order.
package com.zenvarel.app.tv;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Transaction code = FIRST_CALL_TRANSACTION + the method's index when an interface's methods are
 * sorted by name and parameter types. Arguments and results travel with Parcel.writeValue;
 * interface-typed values travel as their binder.
 */
final class TvBinder {
    private static final Map<Class<?>, List<Method>> METHODS = new ConcurrentHashMap<>();

    private TvBinder() {
    }

    private static List<Method> methods(Class<?> type) {
        return METHODS.computeIfAbsent(type, t -> {
            List<Method> list = new ArrayList<>();
            for (Method m : t.getDeclaredMethods()) {
                if (Modifier.isAbstract(m.getModifiers())) {
                    list.add(m);
                }
            }
            // The methods are sorted by name plus parameter list, compared char by char so
            // capitals come first. This replaces the declaration order that generated AIDL code
            // uses for its transaction codes, so a caller numbering by declaration order would
            // reach a different method.
            list.sort(Comparator.comparing(m -> m.getName() + java.util.Arrays.toString(m.getParameterTypes())));
            return list;
        });
    }

    static <T extends IInterface> T asInterface(IBinder binder, String descriptor, Class<T> type) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(descriptor);
        if (type.isInstance(local)) {
            return type.cast(local);
        }
        Object proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals": return self == args[0];
                    case "hashCode": return System.identityHashCode(self);
                    default: return type.getSimpleName() + ".Proxy(" + descriptor + ")";
                }
            }
            if (method.getName().equals("asBinder") && method.getParameterCount() == 0) {
                return binder;
            }
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(descriptor);
                for (Object arg : args == null ? new Object[0] : args) {
                    write(data, arg);
                }
                binder.transact(IBinder.FIRST_CALL_TRANSACTION + methods(type).indexOf(method), data, reply, 0);
                reply.readException();
                return read(reply, method.getReturnType());
            } finally {
                reply.recycle();
                data.recycle();
            }
        });
        return type.cast(proxy);
    }

    static boolean onTransact(Object impl, Class<?> type, String descriptor, int code, Parcel data, Parcel reply)
            throws RemoteException {
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString(descriptor);
            return true;
        }
        List<Method> methods = methods(type);
        int index = code - IBinder.FIRST_CALL_TRANSACTION;
        if (index < 0 || index >= methods.size()) {
            return false;
        }
        data.enforceInterface(descriptor);
        Method method = methods.get(index);
        Class<?>[] params = method.getParameterTypes();
        Object[] args = new Object[params.length];
        for (int i = 0; i < params.length; i++) {
            args[i] = read(data, params[i]);
        }
        Object result;
        try {
            result = method.invoke(impl, args);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RemoteException) {
                throw (RemoteException) e.getCause();
            }
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        reply.writeNoException();
        if (method.getReturnType() != void.class) {
            write(reply, result);
        }
        return true;
    }

    private static void write(Parcel parcel, Object value) {
        if (value instanceof IInterface) {
            parcel.writeStrongBinder(((IInterface) value).asBinder());
        } else {
            // Parcel.writeValue puts a type tag before each value, so the layout differs from
            // generated AIDL code, which writes an int, for example, with writeInt alone. read
            // takes the values back with readValue to match.
            parcel.writeValue(value);
        }
    }

    private static Object read(Parcel parcel, Class<?> type) {
        if (type == void.class) {
            return null;
        }
        if (IInterface.class.isAssignableFrom(type)) {
            IBinder binder = parcel.readStrongBinder();
            try {
                return Class.forName(type.getName() + "$Stub").getMethod("asInterface", IBinder.class).invoke(null, binder);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return parcel.readValue(type.getClassLoader() != null ? type.getClassLoader() : TvBinder.class.getClassLoader());
    }
}
