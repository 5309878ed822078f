// Stand-in for Forge's NetworkHooks.openScreen: the server menu from the provider; the client menu from the
// registered MenuType and the written buffer; the screen from MenuScreens; data slots then copied each tick.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

import java.util.*;
import java.util.function.Consumer;

public class NetworkHooks {
    private record OpenMenu(ServerPlayer player, AbstractContainerMenu server, AbstractContainerMenu client) {}

    private static final List<OpenMenu> OPEN = new ArrayList<>();
    private static int containerCounter;

    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        if (player.m_9236_().m_5776_()) return;
        containerCounter = containerCounter % 100 + 1;
        int id = containerCounter;
        FriendlyByteBuf extra = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extra);
        byte[] bytes = new byte[extra.unwrap().readableBytes()];
        extra.unwrap().readBytes(bytes);

        AbstractContainerMenu menu = containerSupplier.m_7208_(id, player.m_150109_(), player);
        if (menu == null) return;
        player.f_36096_ = menu;
        OPEN.removeIf(o -> o.player == player);

        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(player.m_20148_())) return;
        MenuType<?> type = menu.getType();
        if (type == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        AbstractContainerMenu clientMenu = type.create(id, mc.f_91074_.m_150109_(), new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes)));
        MenuScreens.open(type, clientMenu, containerSupplier.m_5446_());
        mc.f_91074_.f_36096_ = clientMenu;
        OPEN.add(new OpenMenu(player, menu, clientMenu));
        menu.copyDataTo(clientMenu);
    }

    /** Host (each server tick): copies the data slots of every open server menu into its client menu; forgets closed ones. */
    public static void syncOpenMenus() {
        Minecraft mc = Minecraft.m_91087_();
        OPEN.removeIf(o -> o.player.f_36096_ != o.server || mc.f_91074_ == null || mc.f_91074_.f_36096_ != o.client);
        for (OpenMenu o : OPEN) o.server.copyDataTo(o.client);
    }
}
