// Brigadier stand-in.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public record DoubleArgumentType(double minimum, double maximum) {

    public static DoubleArgumentType doubleArg() {
        return doubleArg(-Double.MAX_VALUE, Double.MAX_VALUE);
    }

    public static DoubleArgumentType doubleArg(double min, double max) {
        return new DoubleArgumentType(min, max);
    }

    public static double getDouble(CommandContext<?> context, String name) {
        return (Double) context.arguments().get(name);
    }

    public double parse(String name, String word) {
        double value = word.matches("-?\\d*\\.?\\d+") ? Double.parseDouble(word) : Double.NaN;
        if (!(value >= minimum && value <= maximum)) {
            // Bad or out-of-range numbers throw IllegalArgumentException, not Brigadier's
            // CommandSyntaxException.
            throw new IllegalArgumentException("Bad " + name + ": " + word);
        }
        return value;
    }
}
