// Stand-in for Forge's ModConfigEvent (the host's class; see README): posted on the mod's bus once its config is loaded.
package net.minecraftforge.fml.event.config;

import net.minecraftforge.eventbus.api.Event;

public class ModConfigEvent extends Event {
}
