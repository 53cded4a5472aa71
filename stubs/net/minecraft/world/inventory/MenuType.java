// Stand-in for Minecraft's MenuType (the host's class; see README), registered in ForgeRegistries.MENU_TYPES.
package net.minecraft.world.inventory;

public class MenuType {
    public static final MenuType GENERIC_9x3 = new MenuType();
    public static final MenuType CRAFTING = new MenuType();
}
