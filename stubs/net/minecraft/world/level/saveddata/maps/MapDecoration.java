// Minecraft stand-in.
package net.minecraft.world.level.saveddata.maps;

import java.util.Optional;
import net.minecraft.network.chat.Component;

public record MapDecoration(MapDecorationTypes type, byte x, byte y, byte rot, Optional<Component> name) {
}
