// Stand-in for Forge's RegisterColorHandlersEvent: only the item colour registration Pagophobia listens to.
package net.minecraftforge.client.event;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.item.ItemColors;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.event.IModBusEvent;

public abstract class RegisterColorHandlersEvent extends Event implements IModBusEvent {
    public static class Item extends RegisterColorHandlersEvent {
        private final ItemColors itemColors;

        public Item(ItemColors itemColors) {
            this.itemColors = itemColors;
        }

        /** Host: registers into the client's item colours. */
        public Item() {
            this(Minecraft.m_91087_().itemColors);
        }

        public ItemColors getItemColors() {
            return itemColors;
        }
    }
}
