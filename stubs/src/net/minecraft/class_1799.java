// Stand-in for the game's ItemStack; an empty name is the empty stack.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1799 {
    private final String name;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(String name) { this.name = name; }
    public boolean method_7960() { return name.isEmpty(); }
    public class_2561 method_7964() { return () -> name; }
    public <T> T method_57824(class_9331<? extends T> type) { return (T) components.get(type); }
    public <T> T method_57379(class_9331<T> type, T value) { return (T) components.put(type, value); }
}
