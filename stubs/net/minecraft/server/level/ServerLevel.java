// Minecraft stand-in.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class ServerLevel {

    private int nextMapId;
    private final Map<MapId, MapItemSavedData> maps = new HashMap<>();

    public MapId getFreeMapId() {
        return new MapId(nextMapId++);
    }

    public void setMapData(MapId id, MapItemSavedData data) {
        maps.put(id, data);
    }

    public MapItemSavedData getMapData(MapId id) {
        return maps.get(id);
    }

    public String dimension() {
        // Always "overworld" here, where Minecraft returns the level's ResourceKey.
        return "overworld";
    }
}
