// Brigadier stand-in, with Node for its builders.
package com.mojang.brigadier;

import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.ToIntFunction;

public class CommandDispatcher<S> {

    // A literal when it has no type, else an argument.
    public record Node<S>(String name, DoubleArgumentType type, List<Node<S>> children,
            ToIntFunction<CommandContext<S>> command) {

        public Node<S> then(Node<S> child) {
            children.add(child);
            return this;
        }

        public Node<S> executes(ToIntFunction<CommandContext<S>> command) {
            return new Node<>(name, type, children, command);
        }
    }

    private final Node<S> root = new Node<>("", null, new ArrayList<>(), null);

    public void register(Node<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        CommandContext<S> context = new CommandContext<>(source, new HashMap<>());
        Node<S> node = root;
        for (String word : input.split(" +")) {
            node = node.children.stream().filter(child -> child.type != null || child.name.equals(word)).findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Unknown word: " + word));
            if (node.type != null) {
                context.arguments().put(node.name, node.type.parse(node.name, word));
            }
        }
        if (node.command == null) {
            throw new IllegalArgumentException("Incomplete command");
        }
        return node.command.applyAsInt(context);
    }
}
