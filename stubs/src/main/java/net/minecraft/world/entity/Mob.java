// Stand-in for Minecraft's Mob: only what Pagophobia calls (goal selectors, target, equipment, persistence).
package net.minecraft.world.entity;

import java.util.List;

import org.jetbrains.annotations.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.GroundPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * A mob: its goals are registered into {@link #f_21345_}/{@link #f_21346_} by {@code m_8099_} when made on
 * the server side (as the game does); the goals are kept, not run (no AI execution).
 */
public abstract class Mob extends LivingEntity {
    /** goalSelector */
    protected final GoalSelector f_21345_ = new GoalSelector();
    /** targetSelector */
    protected final GoalSelector f_21346_ = new GoalSelector();
    /** navigation (the walking one, as the game makes by default) */
    protected PathNavigation f_21344_ = new GroundPathNavigation(this);
    private final Sensing sensing = new Sensing(this);
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.m_5776_()) m_8099_();
    }

    /** Host: the base attributes every mob has (max health, follow range, speed, armour, damage...). */
    public static AttributeSupplier.Builder mobAttributes() {
        // Attack damage is added for every mob here; Minecraft adds it only in Monster's
        // attributes.
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).m_22268_(Attributes.f_22277_, 16.0)
                .add(Attributes.f_22278_).m_22268_(Attributes.f_22279_, 0.7).add(Attributes.f_22284_)
                .add(Attributes.f_22285_).add(Attributes.f_22281_).add(Attributes.f_22282_);
    }

    /** registerGoals */
    protected void m_8099_() {
    }

    /** Host: the goal selector (read-only use by a run). */
    public GoalSelector goalSelector() { return f_21345_; }
    /** Host: the target selector (read-only use by a run). */
    public GoalSelector targetSelector() { return f_21346_; }
    /** Host: the navigation (read-only use by a run). */
    public PathNavigation navigation() { return f_21344_; }

    public Sensing m_21574_() { return sensing; }
    @Nullable public LivingEntity m_5448_() { return target; }
    /** Host: set the target (no AI chooses one). */
    public void setTarget(@Nullable LivingEntity target) { this.target = target; }

    /** populateDefaultEquipmentSlots */
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
    }

    /**
     * Host: one tick, then the despawn check: on the server a monster that neither m_21530_ nor m_21532_ keeps is
     * removed when its level has players and none is within 128 blocks.
     */
    @Override
    public void tick() {
        super.tick();
        Level level = m_9236_();
        // Only monsters despawn here, with no random despawn past 32 blocks, unlike Minecraft.
        if (level.m_5776_() || m_213877_() || persistenceRequired || m_21532_() || m_6095_().category() != MobCategory.MONSTER) return;
        List<? extends Player> players = level.m_6907_();
        if (!players.isEmpty() && players.stream().allMatch(p -> p.m_20280_(this) > 128 * 128)) m_146870_();
    }

    /** requiresCustomPersistence */
    public boolean m_21532_() { return false; }
    public void m_21530_() { persistenceRequired = true; }
    /** Host: whether m_21530_ was called. */
    public boolean isPersistenceRequired() { return persistenceRequired; }

    /** getAmbientSound */
    @Nullable protected SoundEvent m_7515_() { return null; }

    /** doHurtTarget: hurts the target by this mob's attack damage. */
    public boolean m_7327_(Entity target) {
        if (!(target instanceof LivingEntity living)) return false;
        // Base damage only; Minecraft also adds enchantment bonus, knockback and fire.
        float damage = (float) attributeValue(Attributes.f_22281_);
        return living.m_6469_(new DamageSource(new DamageType("mob", 0.1f), this), damage);
    }
}
