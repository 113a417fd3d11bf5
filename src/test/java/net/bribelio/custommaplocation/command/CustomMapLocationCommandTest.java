/*
 * Runs setbannerlocation through a freshly loaded dispatcher for a player from Host.player(),
 * covering a survival success, the refusals and a creative run with a full inventory. run executes
 * one command with a new source and checks the returned status. For a status of 0 it also checks
 * that the inventory's text is unchanged, and then it returns the messages for comparison.
 */
package net.bribelio.custommaplocation.command;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.List;

import net.bribelio.custommaplocation.example.Host;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class CustomMapLocationCommandTest {

    /**
     * JUnit creates a new instance for each test method, so each test starts with its own player
     * and its own slots.
     */
    private final ServerPlayer player = Host.player();

    // A refusal must use nothing up.
    private List<String> run(int result, String command) {
        // Arrays.toString records the count, item and components of every slot, so a refusal that
        // shrank a stack or added a component fails the later comparison.
        String before = Arrays.toString(player.items);
        var source = new CommandSourceStack(player);
        assertEquals(result, Host.loadMod().execute(command, source));
        if (result == 0) {
            assertEquals(before, Arrays.toString(player.items));
        }
        return source.messages();
    }

    @Test
    void survivalPlayerGetsLockedMapMarkedAtTheBlock() {
        assertEquals(List.of("success: Created map with banner location at 10 70 -21"),
                run(1, "setbannerlocation 10.7 70 -20.2"));
        // One blank map stays in the hand. The filled map goes into slot 1, the first empty slot.
        assertEquals("1 minecraft:map []", player.items[0].toString());
        assertTrue(player.items[5].isEmpty() && player.items[6].isEmpty());
        ItemStack map = player.items[1];
        assertEquals("10 70 -21", map.get(DataComponents.CUSTOM_NAME).getString());
        var data = player.serverLevel().getMapData(map.get(DataComponents.MAP_ID));
        var banner = data.bannerMarkers.values().iterator().next();
        var decoration = data.decorations.get(banner.getId());
        assertTrue(data.locked);
        assertEquals("BlockPos[x=10, y=70, z=-21]", banner.pos().toString());
        // For a scale 0 map, createFresh puts both centres at 0 (floor((10 + 64) / 128) is 0, and
        // 0 * 128 + 64 - 64 is 0), and 20 and -42 are the offsets 10 and -21 doubled.
        assertEquals("[WHITE_BANNER, 20, -42]", List.of(decoration.type(), decoration.x(), decoration.y()).toString());
    }

    @Test
    void refusalsReturnZeroAndUseNothingUp() {
        // The y value 320.5 is rejected during parsing, so the command never runs and run's status
        // check is never reached.
        assertThrows(IllegalArgumentException.class, () -> run(1, "setbannerlocation 1 320.5 1"));
        // With the banner removed and the compass still present, this refusal is caused by the
        // banner alone.
        player.items[6] = ItemStack.EMPTY;
        assertEquals(List.of("failure: You must have a compass and banner in your inventory!"),
                run(0, "setbannerlocation 1 2 3"));
        player.items[0] = ItemStack.EMPTY;
        // With the hand and the banner both gone, the blank-map message is the one given.
        assertEquals(List.of("failure: You must be holding a blank map!"), run(0, "setbannerlocation 1 2 3"));
        var console = new CommandSourceStack(null);
        // With a source that has no player, the status is 0 and an error message is reported
        // instead of an exception escaping.
        assertEquals(0, Host.loadMod().execute("setbannerlocation 0 0 0", console));
        assertTrue(console.messages().get(0).startsWith("failure: Error:"));
    }

    @Test
    void creativeNeedsOnlyABlankMapAndAFullInventoryDropsIt() {
        player.instabuild = true;
        // Every slot, the offhand included, holds 64 blank maps, and there is no compass or
        // banner. Creative mode still succeeds, and since no slot is free the filled map is
        // dropped.
        Arrays.fill(player.items, new ItemStack(Items.MAP, 64));
        run(1, "setbannerlocation 0 0 0");
        assertTrue(player.dropped.get(0).is(Items.FILLED_MAP));
    }
}
