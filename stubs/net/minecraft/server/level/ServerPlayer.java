// Minecraft stand-in, also the player's Abilities and Inventory.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import net.minecraft.world.item.ItemStack;

public class ServerPlayer {

    private final ServerLevel level = new ServerLevel();
    public boolean instabuild;
    // Slot 0 is the hand, 36 the offhand.
    public final ItemStack[] items = new ItemStack[37];
    public final List<ItemStack> dropped = new ArrayList<>();

    {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public ServerLevel serverLevel() {
        return level;
    }

    public ServerPlayer getAbilities() {
        return this;
    }

    public ServerPlayer getInventory() {
        return this;
    }

    public int getContainerSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public boolean add(ItemStack stack) {
        // Only takes the first empty slot from 0 to 35 and never merges into a like stack, unlike
        // Minecraft's Inventory.add.
        for (int i = 0; i < 36; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }

    public ItemStack getMainHandItem() {
        return items[0];
    }

    public ItemStack getOffhandItem() {
        return items[36];
    }

    public void drop(ItemStack stack, boolean includeThrowerName) {
        dropped.add(stack);
    }
}
