// Stand-in for Forge's SlotItemHandler: a menu slot over one index of an IItemHandler.
package net.minecraftforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SlotItemHandler extends Slot {
    private final IItemHandler itemHandler;
    private final int handlerIndex;

    public SlotItemHandler(IItemHandler itemHandler, int index, int x, int y) {
        // Slot gets a null container here; Forge passes an empty one.
        super(null, index, x, y);
        this.itemHandler = itemHandler;
        this.handlerIndex = index;
    }

    @Override
    public boolean m_5857_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        return itemHandler.isItemValid(handlerIndex, stack);
    }

    @Override
    public ItemStack m_7993_() { return itemHandler.getStackInSlot(handlerIndex); }

    @Override
    public void m_5852_(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(handlerIndex, stack);
        m_6654_();
    }

    @Override
    public void m_6654_() {}

    @Override
    public int getMaxStackSize(ItemStack stack) {
        return Math.min(itemHandler.getSlotLimit(handlerIndex), stack.getMaxStackSize());
    }

    @Override
    public boolean m_8010_(Player player) { return !itemHandler.extractItem(handlerIndex, 1, true).m_41619_(); }
}
