// Stand-in for Cloth Config's screen: lists the categories; "Save & Quit" saves every entry then runs the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.Collection;
import java.util.List;

import me.shedaniel.clothconfig2.api.AbstractConfigListEntry;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * Draws each entry as a plain "name: value" line of text, 12 pixels below the one before it, not
 * as the editable entry widgets Cloth Config lays out.
 */
public class ClothConfigScreen extends Screen {
    private final Screen parent;
    private final ResourceLocation background;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Screen parent, Component title, ResourceLocation background,
                             Collection<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.background = background;
        this.categories = List.copyOf(categories);
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigCategory> getCategories() {
        return categories;
    }

    public Screen getParent() {
        return parent;
    }

    /** Whether any entry holds a value with an error (then saving is refused, as in Cloth Config). */
    public boolean hasErrors() {
        return categories.stream().flatMap(c -> c.getEntries().stream()).anyMatch(e -> e.getError() != null);
    }

    /** saveAll: every entry's save consumer, then the saving runnable; false (nothing saved) when an entry has an error. */
    public boolean saveAll() {
        if (hasErrors()) return false;
        for (ConfigCategory category : categories)
            for (AbstractConfigListEntry<?> entry : category.getEntries()) entry.save();
        if (savingRunnable != null) savingRunnable.run();
        return true;
    }

    @Override
    protected void m_7856_() {
        // Cancel here just returns to the parent screen and never asks about unsaved edits.
        m_142416_(Button.m_253074_(Component.m_237113_("Cancel"), b -> m_7379_())
                .m_252987_(f_96543_ / 2 - 154, f_96544_ - 26, 150, 20).m_253136_());
        m_142416_(Button.m_253074_(Component.m_237113_("Save & Quit"), b -> { if (saveAll()) m_7379_(); })
                .m_252987_(f_96543_ / 2 + 4, f_96544_ - 26, 150, 20).m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (background != null) graphics.m_280163_(background, 0, 0, 0, 0, f_96543_, f_96544_, 32, 32);
        graphics.m_280653_(f_96547_, f_96539_, f_96543_ / 2, 8, 0xFFFFFF);
        int y = 24;
        for (ConfigCategory category : categories) {
            graphics.m_280488_(f_96547_, "[" + category.getCategoryKey().getString() + "]", 10, y, 0xFFFFFF);
            y += 12;
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                graphics.m_280488_(f_96547_, entry.getFieldName().getString() + ": " + entry.getValue(), 20, y, 0xFFFFFF);
                y += 12;
            }
        }
        super.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    /** onClose: back to the parent screen. */
    @Override
    public void m_7379_() {
        f_96541_.m_91152_(parent);
    }
}
