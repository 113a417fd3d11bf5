// Minecraft stand-in.
package net.minecraft.world.level.saveddata.maps;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapItemSavedData {

    public int centerX;
    public int centerZ;
    public byte scale;
    public boolean locked;
    public final Map<String, MapBanner> bannerMarkers = new LinkedHashMap<>();
    public final Map<String, MapDecoration> decorations = new LinkedHashMap<>();

    // The centre of the map cell, 128 << scale blocks wide, holding x and z.
    public static MapItemSavedData createFresh(double x, double z, byte scale, boolean trackingPosition,
            boolean unlimitedTracking, String dimension) {
        MapItemSavedData data = new MapItemSavedData();
        int size = 128 << scale;
        data.centerX = (int) Math.floor((x + 64) / size) * size + size / 2 - 64;
        data.centerZ = (int) Math.floor((z + 64) / size) * size + size / 2 - 64;
        data.scale = scale;
        return data;
    }

    /**
     * Does nothing here, where Minecraft's setDirty marks the data for saving.
     */
    public void setDirty() {
    }
}
