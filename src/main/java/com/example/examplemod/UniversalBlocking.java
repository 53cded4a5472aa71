/*
 * Registers Config.SPEC as the mod's common config when the mod loader constructs this class.
 */
package com.example.examplemod;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("universalblocking")
public class UniversalBlocking {
    public UniversalBlocking() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
}
