// Stand-in for Minecraft's NbtCompound: a string-keyed map of numbers, booleans kept as bytes.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    private final Map<String, Number> values = new HashMap<>();

    public void method_10556(String key, boolean value) {
        values.put(key, (byte) (value ? 1 : 0));
    }

    public void method_10569(String key, int value) {
        values.put(key, value);
    }

    /**
     * Uses intValue: a stored int of 256 reads true here but false in Minecraft.
     */
    public boolean method_10577(String key) {
        return method_10550(key) != 0;
    }

    public int method_10550(String key) {
        Number value = values.get(key);
        return value == null ? 0 : value.intValue();
    }

    public void method_10551(String key) {
        values.remove(key);
    }

    public boolean method_33133() {
        return values.isEmpty();
    }
}
