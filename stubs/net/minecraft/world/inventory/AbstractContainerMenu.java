// Stand-in for Minecraft's AbstractContainerMenu (the host's class; see README): an open menu of one type.
package net.minecraft.world.inventory;

public class AbstractContainerMenu {
    private final MenuType type;

    public AbstractContainerMenu(MenuType type) {
        this.type = type;
    }

    public MenuType m_6772_() {
        return type;
    }

    public void m_38946_() {
        // Sends slot changes to the client; the stand-in has no client, its slots are read directly.
    }
}
