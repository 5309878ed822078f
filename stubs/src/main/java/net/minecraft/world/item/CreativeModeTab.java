// Stand-in for Minecraft's CreativeModeTab: the builder keeps title, icon and display-items generator.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;

    private CreativeModeTab(Builder b) {
        this.title = b.title;
        this.icon = b.icon;
        this.generator = b.generator;
    }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private Component title = Component.m_237113_("");
        private Supplier<ItemStack> icon = () -> ItemStack.f_41583_;
        private DisplayItemsGenerator generator = (p, o) -> {};

        public Builder m_257941_(Component title) { this.title = title; return this; }
        public Builder m_257737_(Supplier<ItemStack> icon) { this.icon = icon; return this; }
        public Builder m_257501_(DisplayItemsGenerator generator) { this.generator = generator; return this; }
        public CreativeModeTab m_257652_() { return new CreativeModeTab(this); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void m_257865_(ItemDisplayParameters parameters, Output output);
    }

    public interface Output {
        void m_246342_(ItemStack stack);

        default void m_246326_(ItemLike item) { m_246342_(new ItemStack(item)); }
    }

    /** What a display-items generator is given (the stand-in carries only the permission flag). */
    public static class ItemDisplayParameters {
        public ItemDisplayParameters(boolean hasPermissions) { }
    }

    // ---- host side ----

    public Component getDisplayName() { return title; }

    /**
     * Calls the supplier on each call; the game's tab keeps the first icon it builds.
     */
    public ItemStack getIconItem() { return icon.get(); }

    /** Runs the generator and returns the stacks it put in, in order. */
    public List<ItemStack> getDisplayItems() {
        List<ItemStack> out = new ArrayList<>();
        // Unlike the game, duplicate stacks and counts other than one pass without error, and the
        // list is rebuilt on every call.
        generator.m_257865_(new ItemDisplayParameters(false), out::add);
        return out;
    }
}
