// Minecraft stand-in.
package net.minecraft.world.level.saveddata.maps;

import java.util.Optional;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.DyeColor;

public record MapBanner(BlockPos pos, DyeColor color, Optional<Component> name) {

    public String getId() {
        return pos.toString();
    }
}
