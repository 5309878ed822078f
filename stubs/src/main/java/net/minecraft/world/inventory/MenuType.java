// Stand-in for Minecraft's MenuType: makes a menu from its supplier (the client side passes the open-screen buffer).
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import org.jetbrains.annotations.Nullable;

public class MenuType<T extends AbstractContainerMenu> {
    /**
     * Makes a menu. Forge's IContainerFactory extends this, re-declaring the 3-argument form as its
     * abstract method (and the 2-argument one as default, calling it with a null buffer).
     */
    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int id, Inventory inventory);

        default T create(int id, Inventory inventory, @Nullable FriendlyByteBuf buf) { return create(id, inventory); }
    }

    private final MenuSupplier<T> supplier;

    public MenuType(MenuSupplier<T> supplier) { this.supplier = supplier; }

    // ---- host side ----

    public T create(int id, Inventory inventory, @Nullable FriendlyByteBuf buf) { return supplier.create(id, inventory, buf); }
}
