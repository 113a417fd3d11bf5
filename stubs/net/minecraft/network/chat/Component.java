// Minecraft stand-in, also its own Style.
package net.minecraft.network.chat;

import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;

public record Component(String text, Boolean italic, ChatFormatting color) {

    public static Component literal(String text) {
        return new Component(text, null, null);
    }

    public Component withStyle(UnaryOperator<Component> style) {
        return style.apply(this);
    }

    public Component withItalic(Boolean italic) {
        return new Component(text, italic, color);
    }

    public Component withColor(ChatFormatting color) {
        return new Component(text, italic, color);
    }

    public String getString() {
        return text;
    }
}
