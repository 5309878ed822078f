// Stand-in for Minecraft's player Inventory: 36 slots (0-8 hotbar), 4 armour, the off hand (index 40), selected slot.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int SIZE = 36;

    public final List<ItemStack> f_35974_ = filled(SIZE);
    /** Armour (feet, legs, chest, head), then the off hand: indices 36-39 and 40 of the container. */
    public final List<ItemStack> armor = filled(4);
    public final List<ItemStack> offhand = filled(1);
    /** The selected hotbar slot (0-8). */
    public int selected;
    public final Player f_35978_;

    public Inventory(Player player) { this.f_35978_ = player; }

    private static List<ItemStack> filled(int n) {
        ItemStack[] a = new ItemStack[n];
        Arrays.fill(a, ItemStack.f_41583_);
        return Arrays.asList(a);
    }

    private List<ItemStack> listFor(int index) {
        if (index < SIZE) return f_35974_;
        return index < SIZE + 4 ? armor : offhand;
    }

    private static int localIndex(int index) {
        return index < SIZE ? index : index < SIZE + 4 ? index - SIZE : index - SIZE - 4;
    }

    @Override
    public int m_6643_() { return SIZE + 4 + 1; }

    @Override
    public ItemStack m_8020_(int index) {
        if (index < 0 || index >= m_6643_()) return ItemStack.f_41583_;
        return listFor(index).get(localIndex(index));
    }

    @Override
    public void m_6836_(int index, ItemStack stack) {
        listFor(index).set(localIndex(index), stack);
    }

    /**
     * Puts the stack into the main 36 slots: first onto stacks of the same item and tag, then into empty
     * slots (first free one). The given stack shrinks by what went in. True if anything went in
     * (or, for a creative player, always: the stack is then emptied). False when full.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int i = 0; i < SIZE && !stack.m_41619_(); i++) {
            ItemStack s = f_35974_.get(i);
            if (!s.m_41619_() && ItemStack.isSameItemSameTags(s, stack)) {
                int move = Math.min(stack.m_41613_(), s.getMaxStackSize() - s.m_41613_());
                if (move > 0) { s.m_41769_(move); stack.m_41774_(move); }
            }
        }
        while (!stack.m_41619_()) {
            int free = freeSlot();
            if (free < 0) break;
            int move = Math.min(stack.m_41613_(), stack.getMaxStackSize());
            ItemStack put = stack.m_41777_();
            put.m_41764_(move);
            f_35974_.set(free, put);
            stack.m_41774_(move);
        }
        boolean added = stack.m_41613_() < before;
        if (!added && f_35978_ != null && f_35978_.m_150110_().f_35937_) {
            stack.m_41764_(0);
            return true;
        }
        return added;
    }

    private int freeSlot() {
        for (int i = 0; i < SIZE; i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    // ---- host side ----

    public ItemStack getSelected() { return f_35974_.get(selected); }

    /** Runs each stack's inventory tick (the item's {@code m_6883_}), as the player's tick does. */
    public void tick() {
        for (int i = 0; i < SIZE; i++) f_35974_.get(i).inventoryTick(f_35978_.m_9236_(), f_35978_, i, i == selected);
        for (int i = 0; i < 4; i++) armor.get(i).inventoryTick(f_35978_.m_9236_(), f_35978_, i, false);
        offhand.get(0).inventoryTick(f_35978_.m_9236_(), f_35978_, 0, false);
    }
}
