// Stand-in for Minecraft's EntityType: only what Pagophobia calls (builder, create, vanilla instances).
package net.minecraft.world.entity;

import org.jetbrains.annotations.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Cat;
import net.minecraft.world.entity.animal.Chicken;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Skeleton;
import net.minecraft.world.entity.monster.Spider;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * A kind of entity: factory, category, size and a name. Its id is the key under which it is registered in
 * {@code ForgeRegistries.ENTITY_TYPES}, else {@code minecraft:<name>} (vanilla instances below).
 * Vanilla mobs the stand-in does not model are made as a plain {@link PathfinderMob}.
 */
public class EntityType<T extends Entity> {
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final float height;
    private final String name;

    /**
     * Width is accepted but not kept, unlike the game, whose entity types keep both width and
     * height as their dimensions.
     */
    public EntityType(EntityFactory<T> factory, MobCategory category, float width, float height, String name) {
        this.factory = factory;
        this.category = category;
        this.height = height;
        this.name = name;
    }

    // ---- vanilla instances (by SRG name) ----
    public static final EntityType<Player> f_20532_ = new EntityType<>((t, l) -> null, MobCategory.MISC, 0.6f, 1.8f, "player");
    public static final EntityType<ItemEntity> f_20461_ = new EntityType<>(ItemEntity::new, MobCategory.MISC, 0.25f, 0.25f, "item");
    public static final EntityType<AreaEffectCloud> f_20476_ = new EntityType<>(AreaEffectCloud::new, MobCategory.MISC, 6f, 0.5f, "area_effect_cloud");
    /**
     * Villagers, pigs, cows and every other type made through plain are only generic pathfinding
     * mobs here rather than the game's own entity classes, so none of their behaviour exists.
     */
    public static final EntityType<Mob> f_20492_ = plain("villager", MobCategory.MISC, 0.6f, 1.95f);
    public static final EntityType<Mob> f_20510_ = plain("pig", MobCategory.CREATURE, 0.9f, 0.9f);
    public static final EntityType<Mob> f_20557_ = plain("cow", MobCategory.CREATURE, 0.9f, 1.4f);
    public static final EntityType<Mob> f_20520_ = plain("sheep", MobCategory.CREATURE, 0.9f, 1.3f);
    public static final EntityType<Chicken> f_20555_ = new EntityType<>(Chicken::new, MobCategory.CREATURE, 0.4f, 0.7f, "chicken");
    public static final EntityType<Cat> f_20553_ = new EntityType<>(Cat::new, MobCategory.CREATURE, 0.6f, 0.7f, "cat");
    public static final EntityType<Mob> f_147034_ = plain("glow_squid", MobCategory.WATER_CREATURE, 0.8f, 0.8f);
    public static final EntityType<Mob> f_20519_ = plain("salmon", MobCategory.WATER_CREATURE, 0.7f, 0.4f);
    public static final EntityType<Mob> f_20480_ = plain("squid", MobCategory.WATER_CREATURE, 0.8f, 0.8f);
    public static final EntityType<Mob> f_20556_ = plain("cod", MobCategory.WATER_CREATURE, 0.5f, 0.3f);
    public static final EntityType<Mob> f_20508_ = plain("parrot", MobCategory.CREATURE, 0.5f, 0.9f);
    public static final EntityType<Mob> f_20457_ = plain("horse", MobCategory.CREATURE, 1.4f, 1.6f);
    public static final EntityType<Mob> f_20560_ = plain("donkey", MobCategory.CREATURE, 1.4f, 1.5f);
    public static final EntityType<Mob> f_217014_ = plain("allay", MobCategory.CREATURE, 0.35f, 0.6f);
    public static final EntityType<Mob> f_20550_ = plain("bee", MobCategory.CREATURE, 0.7f, 0.6f);
    public static final EntityType<Mob> f_243976_ = plain("camel", MobCategory.CREATURE, 1.7f, 2.375f);
    public static final EntityType<Mob> f_20466_ = plain("llama", MobCategory.CREATURE, 0.9f, 1.87f);
    public static final EntityType<Mob> f_20559_ = plain("dolphin", MobCategory.WATER_CREATURE, 0.9f, 0.6f);
    public static final EntityType<Mob> f_217012_ = plain("frog", MobCategory.CREATURE, 0.5f, 0.5f);
    public static final EntityType<Mob> f_20490_ = plain("turtle", MobCategory.CREATURE, 1.2f, 0.4f);
    public static final EntityType<Mob> f_20495_ = plain("witch", MobCategory.MONSTER, 0.6f, 1.95f);
    public static final EntityType<Mob> f_20502_ = plain("zombie_horse", MobCategory.CREATURE, 1.4f, 1.6f);
    public static final EntityType<Mob> f_20460_ = plain("iron_golem", MobCategory.MISC, 1.4f, 2.7f);
    public static final EntityType<Zombie> f_20501_ = new EntityType<>(Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f, "zombie");
    /**
     * Zombie villagers and husks are created as plain Zombie instances here, while the game gives
     * each its own Zombie subclass.
     */
    public static final EntityType<Zombie> f_20530_ = new EntityType<>(Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f, "zombie_villager");
    public static final EntityType<Zombie> f_20458_ = new EntityType<>(Zombie::new, MobCategory.MONSTER, 0.6f, 1.95f, "husk");
    public static final EntityType<Skeleton> f_20524_ = new EntityType<>(Skeleton::new, MobCategory.MONSTER, 0.6f, 1.99f, "skeleton");
    /**
     * Strays are created as plain Skeleton instances here, while the game gives them their own
     * class.
     */
    public static final EntityType<Skeleton> f_20481_ = new EntityType<>(Skeleton::new, MobCategory.MONSTER, 0.6f, 1.99f, "stray");
    public static final EntityType<Creeper> f_20558_ = new EntityType<>(Creeper::new, MobCategory.MONSTER, 0.6f, 1.7f, "creeper");
    public static final EntityType<Spider> f_20479_ = new EntityType<>(Spider::new, MobCategory.MONSTER, 1.4f, 0.9f, "spider");
    public static final EntityType<Mob> f_20566_ = plain("enderman", MobCategory.MONSTER, 0.6f, 2.9f);
    public static final EntityType<Mob> f_20565_ = plain("ender_dragon", MobCategory.MONSTER, 16f, 8f);
    public static final EntityType<Mob> f_20567_ = plain("endermite", MobCategory.MONSTER, 0.4f, 0.3f);

    private static EntityType<Mob> plain(String name, MobCategory category, float width, float height) {
        return new EntityType<>(PlainMob::new, category, width, height, name);
    }

    /** A vanilla mob the stand-in does not model: just a mob of its type. */
    private static final class PlainMob extends PathfinderMob {
        @SuppressWarnings("unchecked")
        PlainMob(EntityType<? extends Mob> type, Level level) {
            super((EntityType<? extends PathfinderMob>) (EntityType<?>) type, level);
        }
    }

    /** create: a new entity of this type in the level (not added to it). */
    @Nullable
    public T m_20615_(Level level) {
        return factory.create(this, level);
    }

    /** Host: the category. */
    public MobCategory category() { return category; }
    /** Host: the height given to the builder. */
    public float getHeight() { return height; }

    /** Host: the registry id, else {@code minecraft:<name>}. */
    public ResourceLocation getId() {
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        return key != null ? key : ResourceLocation.fromNamespaceAndPath("minecraft", name);
    }

    /** getDescriptionId: {@code entity.<namespace>.<path>} */
    public String m_20675_() {
        ResourceLocation id = getId();
        String s = id.toString();
        return "entity." + id.m_135827_() + "." + s.substring(s.indexOf(':') + 1);
    }

    @Override
    public String toString() { return getId().toString(); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private float width = 0.6f, height = 1.8f;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory, category);
        }

        /** sized */
        public Builder<T> m_20699_(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** build */
        public EntityType<T> m_20712_(String name) {
            return new EntityType<>(factory, category, width, height, name);
        }
    }
}
