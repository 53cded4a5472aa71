// Stand-in for Minecraft's Component (the host's class; see README): a literal text in one colour.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class Component {
    public final String text;
    public final ChatFormatting style;

    private Component(String text, ChatFormatting style) {
        this.text = text;
        this.style = style;
    }

    public static Component m_237113_(String text) {
        return new Component(text, null);
    }

    public Component m_130940_(ChatFormatting style) {
        return new Component(text, style);
    }

    @Override
    public String toString() {
        return text;
    }
}
