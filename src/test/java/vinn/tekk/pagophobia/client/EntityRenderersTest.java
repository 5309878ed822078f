/*
 * Builds the renderers of ten mod entities through EntityRenderers with one shared context. For
 * each type it checks the main texture, the textures of any eye layers and, for the sheep, the
 * model class. Failures carry the entity's registry path as their message.
 */
package vinn.tekk.pagophobia.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.EyesLayer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

import vinn.tekk.pagophobia.GridFixture;
import vinn.tekk.pagophobia.client.models.FrostbittenSheepModel;
import vinn.tekk.pagophobia.registry.ModEntities;

/** The renderers client setup registers for the ten mod entities, made with a context as the game makes them. */
class EntityRenderersTest extends GridFixture {

    @Test
    void eachFrostbittenTypeHasRendererWithTextureAndEyes() {
        // The ten types are listed by hand; a type missing from this list is not checked.
        List<EntityType<? extends Mob>> types = List.of(ModEntities.FROSTBITTEN_PIG.get(), ModEntities.FROSTBITTEN_COW.get(),
                ModEntities.FROSTBITTEN_SHEEP.get(), ModEntities.FROSTBITTEN_CHICKEN.get(), ModEntities.FROSTBITTEN_CAT.get(),
                ModEntities.FROSTBITTEN_CREEPER.get(), ModEntities.FROSTBITTEN_SPIDER.get(), ModEntities.FROSTBITTEN_ZOMBIE.get(),
                ModEntities.FROSTBITTEN_SKELETON.get(), ModEntities.HOSTILE_VILLAGER.get());
        // One context serves every renderer, and create receives it for each type.
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        for (EntityType<? extends Mob> type : types) {
            String name = ForgeRegistries.ENTITY_TYPES.getKey(type).m_135815_();
            @SuppressWarnings("unchecked")
            LivingEntityRenderer<Mob, ?> renderer = (LivingEntityRenderer<Mob, ?>) EntityRenderers.create((EntityType<Mob>) type, context);
            assertNotNull(renderer, name);
            // The mob is made in the client level so that the renderer can be asked for its
            // texture.
            Mob mob = type.m_20615_(Minecraft.m_91087_().f_91073_);
            // For frostbitten_pig this gives textures/entity/frostbitten_pig/frostbitten_pig, then
            // .png for the body and _eyes.png for the eye layer.
            String base = "textures/entity/" + name + "/" + name;
            assertEquals(ResourceLocation.fromNamespaceAndPath("pagophobia", base + ".png"), renderer.m_5478_(mob));
            List<ResourceLocation> eyes = renderer.layers().stream().filter(l -> l instanceof EyesLayer)
                    .map(l -> ((EyesLayer<?, ?>) l).m_5708_().texture()).toList();
            // The hostile villager is the one type expected to have no eye layer; each other type
            // must have exactly one.
            List<ResourceLocation> expected = type == ModEntities.HOSTILE_VILLAGER.get() ? List.of()
                    : List.of(ResourceLocation.fromNamespaceAndPath("pagophobia", base + "_eyes.png"));
            assertEquals(expected, eyes, name);
            // the sheep's own model, baked from the layer registered with FrostbittenSheepModel.createBodyLayer
            if (name.equals("frostbitten_sheep")) assertInstanceOf(FrostbittenSheepModel.class, renderer.getModel());
        }
    }
}
