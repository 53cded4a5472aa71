// Stand-in for Minecraft's Registry (the host's class; see README): only names a registry's key.
package net.minecraft.core;

public interface Registry<T> {
}
