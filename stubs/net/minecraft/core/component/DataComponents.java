// Minecraft stand-in.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.saveddata.maps.MapId;

public class DataComponents {
    /**
     * Components are keyed by Class objects here, not by DataComponentType values.
     */
    public static final Class<MapId> MAP_ID = MapId.class;
    public static final Class<Component> CUSTOM_NAME = Component.class;
}
