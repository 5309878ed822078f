// Stand-in for Forge's EventBus: a real in-process bus (annotated methods, lambdas via TypeTools, priorities, cancelling, generic filters).
package net.minecraftforge.eventbus;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

import java.lang.reflect.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Type genericFilter, EventPriority priority, boolean receiveCanceled,
                            Consumer<Event> handler, long order) {}

    private final String name;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Class<?> markerType;
    private long counter;

    public EventBus(String name) { this(name, Object.class); }

    /** A bus taking only listeners of events implementing markerType (the mod bus: IModBusEvent), like Forge's BusBuilder. */
    public EventBus(String name, Class<?> markerType) {
        this.name = name;
        this.markerType = markerType;
    }

    @Override
    public String toString() { return "EventBus[" + name + "]"; }

    @Override
    public void register(Object target) {
        // Registering the same object or class twice adds its listeners twice, while Forge's bus
        // ignores a target it already holds.
        boolean isClass = target instanceof Class<?>;
        Class<?> clazz = isClass ? (Class<?>) target : target.getClass();
        // like Forge, only public methods are found
        for (Method m : clazz.getMethods()) {
            if (!m.isAnnotationPresent(SubscribeEvent.class)) continue;
            if (Modifier.isStatic(m.getModifiers()) != isClass) continue;
            registerMethod(isClass ? null : target, m);
        }
    }

    private void registerMethod(Object owner, Method m) {
        Class<?>[] params = m.getParameterTypes();
        if (params.length != 1 || !Event.class.isAssignableFrom(params[0]))
            throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent annotation, but requires "
                    + params.length + " arguments. Event handler methods must require a single argument of an Event subtype.");
        Type filter = null;
        if (GenericEvent.class.isAssignableFrom(params[0]) && m.getGenericParameterTypes()[0] instanceof ParameterizedType pt) {
            Type arg = pt.getActualTypeArguments()[0];
            if (!(arg instanceof WildcardType)) filter = arg instanceof ParameterizedType p ? p.getRawType() : arg;
        }
        m.setAccessible(true);
        SubscribeEvent ann = m.getAnnotation(SubscribeEvent.class);
        add(params[0], filter, ann.priority(), ann.receiveCanceled(), e -> {
            try {
                m.invoke(owner, e);
            } catch (InvocationTargetException ex) {
                Throwable t = ex.getCause();
                if (t instanceof RuntimeException r) throw r;
                if (t instanceof Error err) throw err;
                throw new RuntimeException(t);
            } catch (IllegalAccessException ex) {
                throw new RuntimeException(ex);
            }
        });
    }

    private synchronized void add(Class<?> type, Type filter, EventPriority priority, boolean receiveCanceled, Consumer<Event> handler) {
        if (!markerType.isAssignableFrom(type))
            throw new IllegalArgumentException("Listener for event " + type.getName() + " takes an argument that is not a subtype of the base type " + markerType.getName());
        listeners.add(new Listener(type, filter, priority, receiveCanceled, handler, counter++));
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
        if (type == null || type == TypeResolver.Unknown.class || !Event.class.isAssignableFrom(type))
            throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
        addListener(priority, false, (Class<T>) type, consumer);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        add(eventType, null, priority, receiveCanceled, e -> consumer.accept((T) e));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching = new ArrayList<>();
        for (Listener l : listeners) {
            if (!l.type.isInstance(event)) continue;
            if (l.genericFilter != null && (!(event instanceof GenericEvent<?> g) || !l.genericFilter.equals(g.getGenericType()))) continue;
            matching.add(l);
        }
        matching.sort(Comparator.comparing(Listener::priority).thenComparingLong(Listener::order));
        for (Listener l : matching) {
            if (event.isCanceled() && !l.receiveCanceled) continue;
            // A listener's exception leaves post directly, while Forge's bus first hands it to the
            // bus's exception handler, which logs it, and then rethrows.
            l.handler.accept(event);
        }
        return event.isCanceled();
    }
}
