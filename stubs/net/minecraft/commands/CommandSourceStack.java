// Minecraft stand-in.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public record CommandSourceStack(ServerPlayer player, List<String> messages) {

    public CommandSourceStack(ServerPlayer player) {
        this(player, new ArrayList<>());
    }

    public ServerPlayer getPlayerOrException() {
        // A missing player throws NullPointerException here, where Minecraft throws
        // CommandSyntaxException.
        return Objects.requireNonNull(player, "Not run by a player");
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        messages.add("success: " + message.get().getString());
    }

    public void sendFailure(Component message) {
        messages.add("failure: " + message.getString());
    }
}
