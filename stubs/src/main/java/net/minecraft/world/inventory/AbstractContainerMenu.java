// Stand-in for Minecraft's AbstractContainerMenu: slots, data slots (ints synced to the client menu), shift-move.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final List<Slot> f_38839_ = new ArrayList<>();
    private final List<ContainerData> dataSlots = new ArrayList<>();
    private final @Nullable MenuType<?> menuType;

    protected AbstractContainerMenu(@Nullable MenuType<?> type, int id) {
        this.menuType = type;
    }

    protected Slot m_38897_(Slot slot) {
        f_38839_.add(slot);
        return slot;
    }

    protected void m_38884_(ContainerData data) { dataSlots.add(data); }

    public abstract ItemStack m_7648_(Player player, int index);

    public abstract boolean m_6875_(Player player);

    /** Called when the menu is closed. */
    public void m_6877_(Player player) {}

    /**
     * Moves the stack into slots [start, end) (backwards if reverse): first onto stacks of the same item and
     * tag, then into empty slots that accept it. The stack shrinks by what moved; true if anything moved.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
            ItemStack in = slot.m_7993_();
            if (!in.m_41619_() && ItemStack.isSameItemSameTags(in, stack)) {
                int max = Math.min(slot.getMaxStackSize(stack), stack.getMaxStackSize());
                int move = Math.min(stack.m_41613_(), max - in.m_41613_());
                if (move > 0) {
                    in.m_41769_(move);
                    stack.m_41774_(move);
                    slot.m_6654_();
                    moved = true;
                }
            }
        }
        for (int k = 0; k < end - start && !stack.m_41619_(); k++) {
            Slot slot = f_38839_.get(reverse ? end - 1 - k : start + k);
            if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                int move = Math.min(stack.m_41613_(), slot.getMaxStackSize(stack));
                ItemStack put = stack.m_41777_();
                put.m_41764_(move);
                stack.m_41774_(move);
                slot.m_5852_(put);
                moved = true;
            }
        }
        return moved;
    }

    // ---- host side ----

    public @Nullable MenuType<?> getType() { return menuType; }

    /** Number of synced ints across all added ContainerData. */
    public int getDataCount() {
        int n = 0;
        for (ContainerData d : dataSlots) n += d.m_6499_();
        return n;
    }

    public int getDataValue(int index) {
        for (ContainerData d : dataSlots) {
            if (index < d.m_6499_()) return d.m_6413_(index);
            index -= d.m_6499_();
        }
        throw new IndexOutOfBoundsException(index);
    }

    public void setData(int index, int value) {
        for (ContainerData d : dataSlots) {
            if (index < d.m_6499_()) { d.m_8050_(index, value); return; }
            index -= d.m_6499_();
        }
        throw new IndexOutOfBoundsException(index);
    }

    /** Copies every data slot value into the other (client) menu, as the game's container sync does. */
    public void copyDataTo(AbstractContainerMenu client) {
        int n = Math.min(getDataCount(), client.getDataCount());
        for (int i = 0; i < n; i++) client.setData(i, getDataValue(i));
    }
}
