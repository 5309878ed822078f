// Stand-in for Minecraft's ItemStack: a real item, count and tag (copy, grow/shrink, empty, save/load).
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack((ItemLike) null, 0);

    private final @Nullable Item item;
    private int count;
    private @Nullable CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(@Nullable ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    /** Loads a stack saved by {@link #m_41739_}: "id", "Count" and the optional "tag". */
    public static ItemStack m_41712_(CompoundTag tag) {
        Item item = tag.m_128441_("id") ? Item.byId(new ResourceLocation(tag.m_128461_("id"))) : null;
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, tag.m_128451_("Count"));
        if (tag.m_128441_("tag")) stack.tag = tag.m_128469_("tag").m_6426_();
        return stack;
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = item == null ? null : item.getId();
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // Count is written as an int here and read back as one at load, whereas Minecraft stores
        // it as a byte, so saved tags differ in type from real ones.
        out.m_128405_("Count", count);
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public boolean m_41619_() { return this == f_41583_ || item == null || item == Items.AIR || count <= 0; }

    /** The item; {@link Items#AIR} for an empty stack. */
    public Item m_41720_() { return m_41619_() ? Items.AIR : item; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int count) { if (this != f_41583_) this.count = count; }

    public void m_41769_(int n) { m_41764_(count + n); }

    public void m_41774_(int n) { m_41769_(-n); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    public @Nullable CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** Adds an enchantment entry {id, lvl} to the "Enchantments" list of the tag. */
    public void m_41663_(Enchantment enchantment, int level) {
        CompoundTag t = m_41784_();
        ListTag list = t.m_128441_("Enchantments") ? t.m_128437_("Enchantments", 10) : new ListTag();
        CompoundTag e = new CompoundTag();
        e.m_128359_("id", enchantment.getId().toString());
        e.m_128405_("lvl", level);
        list.add(e);
        t.m_128365_("Enchantments", list);
    }

    // ---- host side ----

    public boolean isEnchanted() {
        return tag != null && tag.m_128441_("Enchantments") && !tag.m_128437_("Enchantments", 10).isEmpty();
    }

    public int getMaxStackSize() { return m_41619_() ? 64 : item.getMaxStackSize(); }

    public int getDamageValue() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    /**
     * Ignores the tag's "Unbreakable" flag, which in Minecraft makes a stack with damage count as
     * undamaged.
     */
    public boolean isDamaged() { return !m_41619_() && item.getMaxDamage() > 0 && getDamageValue() > 0; }

    /** Same item and equal tags (counts aside). */
    public static boolean isSameItemSameTags(ItemStack a, ItemStack b) {
        if (a.m_41619_() || b.m_41619_()) return a.m_41619_() && b.m_41619_();
        return a.item == b.item && Objects.equals(a.tag, b.tag);
    }

    /** Runs the item's inventory tick for this stack. */
    public void inventoryTick(Level level, Entity entity, int slot, boolean selected) {
        if (!m_41619_()) item.m_6883_(this, level, entity, slot, selected);
    }

    /** The display name (the item's {@code m_7626_}), then the tooltip lines the item adds. */
    public List<Component> getTooltipLines(@Nullable Level level, TooltipFlag flag) {
        // Only the name and the item's own lines appear here; Minecraft also adds enchantment,
        // attribute and other lines to the tooltip.
        List<Component> lines = new ArrayList<>();
        if (m_41619_()) return lines;
        lines.add(item.m_7626_(this));
        item.m_7373_(this, level, lines, flag);
        return lines;
    }

    @Override
    public String toString() {
        return m_41619_() ? "0 air" : count + " " + item + (tag != null ? " " + tag : "");
    }
}
