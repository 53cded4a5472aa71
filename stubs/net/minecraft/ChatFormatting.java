// Stand-in for Minecraft's ChatFormatting (the host's class; see README).
package net.minecraft;

public enum ChatFormatting {
    RED, GREEN
}
