// Minecraft stand-in.
package net.minecraft.world.level.saveddata.maps;

public enum MapDecorationTypes {
    WHITE_BANNER
}
