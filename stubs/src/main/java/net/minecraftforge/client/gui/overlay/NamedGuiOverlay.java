// Stand-in for Forge's NamedGuiOverlay: one layer of the HUD, by its id (nothing is drawn).
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public record NamedGuiOverlay(ResourceLocation id) {
}
