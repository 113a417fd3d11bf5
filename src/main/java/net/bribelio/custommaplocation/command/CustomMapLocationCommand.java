/*
 * Turns a blank map in the player's hand into a locked filled map with a white banner marker at
 * coordinates given to a server command. The command is registered when commands are registered,
 * and `execute` does the work. It checks the held map, scans the inventory for a compass and a
 * banner, builds fresh map data around the target and writes the marker and decoration into
 * private fields of the map data by reflection. It then locks the map, stores it under a new id,
 * uses up the items and hands over a map named after the target block. Each failure sends a
 * message and returns 0, and success returns 1.
 */
package net.bribelio.custommaplocation.command;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.saveddata.maps.MapBanner;
import net.minecraft.world.level.saveddata.maps.MapDecoration;
import net.minecraft.world.level.saveddata.maps.MapDecorationTypes;
import net.minecraft.world.level.saveddata.maps.MapId;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

@EventBusSubscriber
public class CustomMapLocationCommand {

    @SubscribeEvent
    public static void registerCommand(RegisterCommandsEvent event) {
        // X and z take any double, while y must lie between -64 and 320. The command runs only
        // when all three arguments are given.
        event.getDispatcher().register(
                Commands.literal("setbannerlocation")
                        .then(Commands.argument("x", DoubleArgumentType.doubleArg())
                                .then(Commands.argument("y", DoubleArgumentType.doubleArg(-64.0, 320.0))
                                        .then(Commands.argument("z", DoubleArgumentType.doubleArg())
                                                .executes(CustomMapLocationCommand::execute))))
        );
    }

    private static int execute(CommandContext<CommandSourceStack> context) {
        try {
            // This throws for a source that is not a player, such as the console. The outer catch
            // turns that into a failure message.
            ServerPlayer player = context.getSource().getPlayerOrException();
            ServerLevel level = player.serverLevel();

            // The instabuild ability serves as the creative-mode test, which relaxes the item
            // requirements below.
            boolean isCreative = player.getAbilities().instabuild;

            // Find blank map in main/offhand (REQUIRED)
            ItemStack heldMap = player.getMainHandItem().is(Items.MAP)
                    ? player.getMainHandItem()
                    : (player.getOffhandItem().is(Items.MAP)
                    ? player.getOffhandItem()
                    : ItemStack.EMPTY);

            // The main hand is checked first, so if both hands hold blank maps, the main-hand map
            // is the one used up.
            if (heldMap.isEmpty()) {
                context.getSource().sendFailure(Component.literal("You must be holding a blank map!"));
                return 0;
            }

            // Find compass and banner in inventory
            ItemStack bannerStack = ItemStack.EMPTY;
            ItemStack compassStack = ItemStack.EMPTY;

            // The loop keeps the first compass and the first banner by slot order. It holds
            // references to the slot stacks, so the `shrink` calls later change the inventory
            // directly.
            for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
                ItemStack stack = player.getInventory().getItem(i);
                if (stack.is(Items.COMPASS) && compassStack.isEmpty()) {
                    compassStack = stack;
                }
                if ((stack.getItem() instanceof BannerItem) && bannerStack.isEmpty()) {
                    bannerStack = stack;
                }
            }

            // Check requirements (compass and banner are optional in creative mode)
            if (!isCreative) {
                // In creative mode a missing compass or banner is allowed, and the empty checks
                // before shrinking skip it later.
                if (compassStack.isEmpty() || bannerStack.isEmpty()) {
                    context.getSource().sendFailure(Component.literal("You must have a compass and banner in your inventory!"));
                    return 0;
                }
            }

            // Get coordinates
            double x = DoubleArgumentType.getDouble(context, "x");
            double y = DoubleArgumentType.getDouble(context, "y");
            double z = DoubleArgumentType.getDouble(context, "z");

            // `containing` floors each coordinate, so x = -0.5 becomes block -1 and x = 3.9
            // becomes block 3.
            BlockPos targetPos = BlockPos.containing(x, y, z);

            // Create a blank map first
            MapId mapId = level.getFreeMapId();
            // The map is built from the raw x and z at scale 0. The center it actually stores is
            // read back below instead of being assumed to equal the target.
            MapItemSavedData mapData = MapItemSavedData.createFresh(x, z, (byte) 0, false, false, level.dimension());

            // Add BOTH banner marker AND decoration together using reflection
            try {
                // Create the banner
                MapBanner mapBanner = new MapBanner(targetPos, DyeColor.WHITE, Optional.empty());

                // Add to bannerMarkers
                Field bannerMarkersField = MapItemSavedData.class.getDeclaredField("bannerMarkers");
                bannerMarkersField.setAccessible(true);
                // The banner marker and the decoration are stored under the same key,
                // `mapBanner.getId()`, so the two entries stay paired.
                Map<String, MapBanner> bannerMarkers = (Map<String, MapBanner>) bannerMarkersField.get(mapData);
                bannerMarkers.put(mapBanner.getId(), mapBanner);

                // Calculate decoration position relative to the map center
                Field centerXField = MapItemSavedData.class.getDeclaredField("centerX");
                Field centerZField = MapItemSavedData.class.getDeclaredField("centerZ");
                Field scaleField = MapItemSavedData.class.getDeclaredField("scale");
                centerXField.setAccessible(true);
                centerZField.setAccessible(true);
                scaleField.setAccessible(true);

                int centerX = centerXField.getInt(mapData);
                int centerZ = centerZField.getInt(mapData);
                byte scale = scaleField.getByte(mapData);

                // Scale 0 gives a factor of 1, so a target 10 blocks east of the center gives
                // `mapLocalX` = 20. That is two decoration units per block, and each step up in
                // scale halves this.
                int scaleFactor = 1 << scale;
                double mapLocalX = (targetPos.getX() - centerX) * 2.0 / scaleFactor;
                double mapLocalZ = (targetPos.getZ() - centerZ) * 2.0 / scaleFactor;

                // The int cast truncates toward zero, and the clamp keeps the value in byte range.
                // For example, a target 70 blocks away gives 140, which is clamped to 127 and pins
                // the marker to the map edge.
                byte decorX = (byte) Math.max(-128, Math.min(127, (int) mapLocalX));
                byte decorZ = (byte) Math.max(-128, Math.min(127, (int) mapLocalZ));

                // Add decoration
                Field decorationsField = MapItemSavedData.class.getDeclaredField("decorations");
                decorationsField.setAccessible(true);
                Map<String, MapDecoration> decorations = (Map<String, MapDecoration>) decorationsField.get(mapData);
                // The decoration has rotation 0 and no name.
                decorations.put(mapBanner.getId(), new MapDecoration(
                        MapDecorationTypes.WHITE_BANNER,
                        decorX,
                        decorZ,
                        (byte) 0,
                        Optional.empty()
                ));

                mapData.setDirty();

            } catch (NoSuchFieldException | IllegalAccessException e) {
                // This return happens before `setMapData` and before any item is used up, so a
                // failed injection leaves the inventory unchanged.
                context.getSource().sendFailure(Component.literal("Failed to inject banner: " + e.getMessage()));
                return 0;
            }

            // Lock the map using reflection
            try {
                // A locked map is not redrawn from the world, so the injected marker and the fresh
                // contents stay as built.
                Field lockedField = MapItemSavedData.class.getDeclaredField("locked");
                lockedField.setAccessible(true);
                lockedField.set(mapData, true);
                mapData.setDirty();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // As with the injection failure, returning here stores no map and uses up no
                // items.
                context.getSource().sendFailure(Component.literal("Failed to lock map: " + e.getMessage()));
                return 0;
            }

            // Save the map data to world
            level.setMapData(mapId, mapData);

            // Remove items from inventory (after map is created)
            heldMap.shrink(1);
            // These guards matter only in creative mode, where the banner or compass stack may be
            // empty.
            if (!bannerStack.isEmpty()) {
                bannerStack.shrink(1);
            }
            if (!compassStack.isEmpty()) {
                compassStack.shrink(1);
            }

            // Create the filled map item with data component
            ItemStack filledMap = new ItemStack(Items.FILLED_MAP);
            // `MAP_ID` links the new item to the saved data stored under `mapId` just above.
            filledMap.set(DataComponents.MAP_ID, mapId);

            // Set the custom name with coordinates
            filledMap.set(DataComponents.CUSTOM_NAME, Component.literal(String.format("%d %d %d", targetPos.getX(), targetPos.getY(), targetPos.getZ()))
                    .withStyle(style -> style.withItalic(false).withColor(ChatFormatting.WHITE)));

            // Add to player inventory
            if (!player.getInventory().add(filledMap)) {
                // If the inventory has no room, the map is dropped into the world instead of being
                // lost.
                player.drop(filledMap, false);
            }

            // Passing `true` lets the success message also be sent to operators and the log.
            context.getSource().sendSuccess(() -> Component.literal(
                    String.format("Created map with banner location at %d %d %d", targetPos.getX(), targetPos.getY(), targetPos.getZ())), true);

            return 1;

        } catch (Exception e) {
            // Any other exception, including the non-player case above, ends up here. If the
            // exception has no message, the text reads "Error: null".
            context.getSource().sendFailure(Component.literal("Error: " + e.getMessage()));
            return 0;
        }
    }
}
