// Minecraft stand-in, also the Item type.
package net.minecraft.world.item;

public class Items {

    public static final Items MAP = new Items("minecraft:map");
    public static final Items FILLED_MAP = new Items("minecraft:filled_map");
    public static final Items COMPASS = new Items("minecraft:compass");
    public static final Items WHITE_BANNER = new BannerItem("minecraft:white_banner");

    private final String id;

    public Items(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return id;
    }
}
