// Stand-in for Minecraft's StructureTemplateManager: templates put in by id (no structure files are read).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class StructureTemplateManager {
    private final Map<ResourceLocation, StructureTemplate> templates = new HashMap<>();

    /** getOrCreate: the template put in under this id, else a new empty one (kept). */
    public StructureTemplate m_230359_(ResourceLocation id) {
        return templates.computeIfAbsent(id, k -> new StructureTemplate());
    }

    /** Host: keep a template under an id. */
    public void put(ResourceLocation id, StructureTemplate template) {
        templates.put(id, template);
    }
}
