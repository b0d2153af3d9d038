// Stand-in for the game's NbtCompound.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class class_2487 {
    /**
     * Holds only strings, unlike the game's compound.
     */
    private final Map<String, String> strings = new HashMap<>();

    public Optional<String> method_10558(String key) { return Optional.ofNullable(strings.get(key)); }
    public void method_10582(String key, String value) { strings.put(key, value); }
}
