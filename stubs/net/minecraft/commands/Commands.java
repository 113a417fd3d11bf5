// Minecraft stand-in.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher.Node;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import java.util.ArrayList;

public class Commands {

    public static Node<CommandSourceStack> literal(String name) {
        return argument(name, null);
    }

    public static Node<CommandSourceStack> argument(String name, DoubleArgumentType type) {
        return new Node<>(name, type, new ArrayList<>(), null);
    }
}
