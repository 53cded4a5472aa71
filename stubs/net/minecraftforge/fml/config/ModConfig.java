// Stand-in for Forge's ModConfig (the host's class; see README): here only its types.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER
    }
}
