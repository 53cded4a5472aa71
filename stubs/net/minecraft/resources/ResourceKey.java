// Stand-in for Minecraft's ResourceKey (the host's class; see README): here only a registry's key.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}
