// Minecraft stand-in.
package net.minecraft.world.item;

public class BannerItem extends Items {

    public BannerItem(String id) {
        super(id);
    }
}
