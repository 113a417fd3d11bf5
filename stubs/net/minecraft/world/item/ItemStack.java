// Minecraft stand-in.
package net.minecraft.world.item;

import java.util.LinkedHashMap;
import java.util.Map;

public class ItemStack {

    public static final ItemStack EMPTY = new ItemStack(null, 0);

    private final Items item;
    private int count;
    private final Map<Class<?>, Object> components = new LinkedHashMap<>();

    public ItemStack(Items item) {
        this(item, 1);
    }

    public ItemStack(Items item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean is(Items other) {
        return item == other;
    }

    public boolean isEmpty() {
        return count <= 0;
    }

    public Items getItem() {
        return item;
    }

    public void shrink(int amount) {
        count -= amount;
    }

    public <T> void set(Class<T> type, T value) {
        components.put(type, value);
    }

    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }

    @Override
    public String toString() {
        // Appends the component values, which Minecraft's ItemStack.toString leaves out.
        return count + " " + item + " " + components.values();
    }
}
