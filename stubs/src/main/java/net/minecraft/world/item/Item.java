// Stand-in for Minecraft's Item: only what Pagophobia calls (properties, use hooks, bar, tooltip).
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import org.jetbrains.annotations.Nullable;

public class Item implements ItemLike {
    /** Vanilla items by id (filled by {@link Items}); mod items are found through the Forge registry. */
    private static final Map<ResourceLocation, Item> VANILLA = new HashMap<>();

    public static class Properties {
        int maxStackSize = 64;
        int maxDamage;

        public Properties m_41487_(int max) { this.maxStackSize = max; return this; }
        public Properties m_41503_(int durability) { this.maxDamage = durability; this.maxStackSize = 1; return this; }
    }

    private final int maxStackSize;
    private final int maxDamage;
    private ResourceLocation id;

    public Item(Properties p) {
        this.maxStackSize = p.maxStackSize;
        this.maxDamage = p.maxDamage;
    }

    /** Used by {@link Items} to give a vanilla item its id. */
    Item withId(String path) {
        this.id = new ResourceLocation("minecraft", path);
        VANILLA.put(id, this);
        return this;
    }

    @Override
    public Item m_5456_() { return this; }

    public InteractionResult m_6225_(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return InteractionResultHolder.m_19098_(player.m_21120_(hand));
    }

    public Component m_7626_(ItemStack stack) { return Component.m_237115_(getDescriptionId()); }

    public void m_6883_(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}

    public boolean m_142522_(ItemStack stack) { return stack.isDamaged(); }

    public int m_142158_(ItemStack stack) {
        return Math.round(13.0f - stack.getDamageValue() * 13.0f / maxDamage);
    }

    public int m_142159_(ItemStack stack) {
        float f = Math.max(0.0f, (maxDamage - (float) stack.getDamageValue()) / maxDamage);
        int r = Math.round(255 * Math.min(1f, 2f - 2f * f)), g = Math.round(255 * Math.min(1f, 2f * f));
        return r << 16 | g << 8;
    }

    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {}

    public boolean m_5812_(ItemStack stack) { return stack.isEnchanted(); }

    // ---- host side ----

    public int getMaxStackSize() { return maxStackSize; }

    public int getMaxDamage() { return maxDamage; }

    /** The registry id: vanilla id, else the one the Forge item registry gives it (null if unregistered). */
    public @Nullable ResourceLocation getId() {
        if (id != null) return id;
        return net.minecraftforge.registries.ForgeRegistries.ITEMS.getKey(this);
    }

    /** The item with this id (vanilla or registered), or null. */
    public static @Nullable Item byId(ResourceLocation id) {
        Items.init();
        Item item = VANILLA.get(id);
        return item != null ? item : net.minecraftforge.registries.ForgeRegistries.ITEMS.getValue(id);
    }

    /** "item.namespace.path", as the translation key. */
    public String getDescriptionId() {
        ResourceLocation rl = getId();
        return rl == null ? "item.unregistered" : "item." + rl.toString().replace(':', '.');
    }

    @Override
    public String toString() {
        ResourceLocation rl = getId();
        return rl == null ? super.toString() : rl.toString();
    }
}
