// Stand-in for Forge's mod loader, FML (the host's part; see README): starts the mod named by META-INF/mods.toml as FML does.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;

public class ModLoader {
    /**
     * Constructs the @Mod class of the mod whose mods.toml is on the class path, registers its
     * EventBusSubscriber classes on their buses, loads each config it registered from
     * config/modid-type.toml under the working directory and posts ModConfigEvent on the mod's bus.
     */
    public static void load() throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        Path descriptor = Paths.get(loader.getResource("META-INF/mods.toml").toURI());
        List<Config> mods = new TomlParser().parse(Files.readString(descriptor)).get("mods");
        String modId = mods.get(0).get("modId");
        Path root = descriptor.getParent().getParent();
        List<Class<?>> classes;
        try (Stream<Path> files = Files.walk(root)) {
            classes = files.map(root::relativize).map(Path::toString).filter(name -> name.endsWith(".class")).sorted()
                    .<Class<?>>map(name -> forName(name.substring(0, name.length() - 6).replace('/', '.'), loader)).toList();
        }
        ModLoadingContext.get().configs.clear();
        for (Class<?> type : classes) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) type.getDeclaredConstructor().newInstance();
        }
        EventBus modBus = new EventBus();
        for (Class<?> type : classes) {
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            if (subscriber == null || !subscriber.modid().equals(modId)) continue;
            (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(type);
        }
        for (Map.Entry<ModConfig.Type, ForgeConfigSpec> config : ModLoadingContext.get().configs.entrySet()) {
            config.getValue().load(Paths.get("config", modId + "-" + config.getKey().name().toLowerCase(Locale.ROOT) + ".toml"));
            modBus.post(new ModConfigEvent());
        }
    }

    private static Class<?> forName(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
