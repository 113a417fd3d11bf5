/*
 * Runs the mod's commands from standard input as though typed in game. loadMod posts a
 * RegisterCommandsEvent through a new event bus on which CustomMapLocationCommand's handlers are
 * registered, and main then sends each typed line to the event's dispatcher, with one shared
 * player as the source. After each line it prints the messages the command sent, every non-empty
 * inventory slot and every dropped stack. For any stack that has a map id, it also prints the
 * centre, lock state, banner markers and decorations that the player's level holds for that id.
 */
package net.bribelio.custommaplocation.example;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;
import java.util.Scanner;

import net.bribelio.custommaplocation.command.CustomMapLocationCommand;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.event.RegisterCommandsEvent;

// The start: NeoForge's part, then typed commands run as a player.
public class Host {

    /**
     * Built once and shared by main and print, so print looks maps up in the same level the
     * commands wrote them to.
     */
    private static final ServerPlayer player = player();

    // What NeoForge does: build the bus, register the mod, post RegisterCommandsEvent.
    public static CommandDispatcher<CommandSourceStack> loadMod() {
        var bus = BusBuilder.builder().build();
        bus.register(CustomMapLocationCommand.class);
        // Returns the dispatcher carried by the posted event, after the bus has delivered the
        // event to the registered class.
        return bus.post(new RegisterCommandsEvent()).getDispatcher();
    }

    // Two blank maps in the hand, a compass and a banner.
    public static ServerPlayer player() {
        var player = new ServerPlayer();
        // Slot 0 is the main hand, so the two blank maps are held. The compass and banner sit in
        // slots 5 and 6, which the test checks for being used up.
        player.items[0] = new ItemStack(Items.MAP, 2);
        player.items[5] = new ItemStack(Items.COMPASS);
        player.items[6] = new ItemStack(Items.WHITE_BANNER);
        return player;
    }

    public static void main(String[] args) {
        var dispatcher = loadMod();
        var source = new CommandSourceStack(player);
        // Creative mode is on only when some program argument is exactly creative. It is set
        // before the loop, so every command sees it.
        player.instabuild = List.of(args).contains("creative");
        var in = new Scanner(System.in);
        while (in.hasNextLine()) {
            // Whitespace is stripped first and then one leading slash is removed, so
            // "/setbannerlocation 1 2 3" and "setbannerlocation 1 2 3" run alike.
            String line = in.nextLine().strip().replaceFirst("^/", "");
            System.out.println("> " + line);
            try {
                // The status is ignored, since the results show through the source's messages. A
                // parse error arrives as IllegalArgumentException and is printed instead of ending
                // the loop.
                dispatcher.execute(line, source);
            } catch (IllegalArgumentException e) {
                System.out.println("syntax error: " + e.getMessage());
            }
            source.messages().forEach(System.out::println);
            // Messages build up on the shared source, so clearing them after printing limits each
            // output to the last command's messages.
            source.messages().clear();
            for (ItemStack stack : player.items) {
                print("  held: ", stack);
            }
            // The dropped list is never cleared, so every drop so far is printed again after each
            // line.
            player.dropped.forEach(stack -> print("  dropped: ", stack));
        }
    }

    private static void print(String where, ItemStack stack) {
        if (!stack.isEmpty()) {
            System.out.println(where + stack);
            // A stack without a MAP_ID component, such as a blank map, prints only its own line.
            var id = stack.get(DataComponents.MAP_ID);
            if (id != null) {
                var map = player.serverLevel().getMapData(id);
                System.out.println("    centre " + map.centerX + ", " + map.centerZ + ", locked " + map.locked
                        + "\n    " + map.bannerMarkers.values() + "\n    " + map.decorations.values());
            }
        }
    }
}
