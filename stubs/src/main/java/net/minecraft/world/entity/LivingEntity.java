// Stand-in for Minecraft's LivingEntity: only what Pagophobia calls (health, hurt, effects, equipment).
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Health (from the type's {@link AttributeSupplier}), hurt (kept in {@link #hurts}), effects (ticked down
 * each tick), equipment by slot. Host tick: {@code m_8119_} ticks effects then calls {@code m_8107_} (aiStep);
 * a mob with no health left is removed, a player stays dead.
 */
public abstract class LivingEntity extends Entity {
    /** One call of hurt that took effect: the source and the amount. */
    public record Hurt(DamageSource source, float amount) { }

    /** Every hurt that took effect, in order. */
    public final List<Hurt> hurts = new ArrayList<>();
    private final AttributeSupplier attributes;
    private float health;
    /** dead */
    protected boolean f_20890_;
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.get(type);
        this.attributes = supplier != null ? supplier : defaultAttributes();
        this.health = getMaxHealth();
    }

    /** Host: the attributes used when none were registered for the type. */
    protected AttributeSupplier defaultAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.f_22276_).m_22265_();
    }

    /** Host: an attribute's value (the base value: no modifiers in the stand-in). */
    public double attributeValue(Attribute attribute) { return attributes.value(attribute); }

    /** Host: health, kept between 0 and the max health. */
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) attributes.value(Attributes.f_22276_); }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }

    /** hurt: lowers health by the amount (no armour maths), keeps it in {@link #hurts}, plays the hurt or death sound. */
    public boolean m_6469_(DamageSource source, float amount) {
        if (m_213877_() || health <= 0 || isInvulnerableTo(source)) return false;
        hurts.add(new Hurt(source, amount));
        setHealth(health - amount);
        if (health <= 0) f_20890_ = true;
        SoundEvent sound = health <= 0 ? m_5592_() : m_7975_(source);
        if (sound != null) m_9236_().m_5594_(null, m_20183_(), sound, SoundSource.NEUTRAL, m_6121_(), m_6100_());
        return true;
    }

    protected boolean isInvulnerableTo(DamageSource source) { return false; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (health <= 0) {
            // dead: a mob leaves the level, a player stays (the host may set its health again)
            f_20890_ = true;
            if (!(this instanceof Player)) m_146870_();
            return;
        }
        Iterator<MobEffectInstance> it = effects.values().iterator();
        while (it.hasNext()) {
            if (!it.next().tickDown()) it.remove();
        }
        m_8107_();
    }

    /** aiStep */
    public void m_8107_() {
    }

    // ---- effects ----
    /** canBeAffected */
    public boolean m_7301_(MobEffectInstance effect) { return true; }

    /** addEffect: refused when {@code m_7301_} says no; a stronger or longer one updates the current. */
    public boolean m_7292_(MobEffectInstance effect) {
        if (!m_7301_(effect)) return false;
        MobEffectInstance old = effects.get(effect.m_19544_());
        if (old == null) {
            effects.put(effect.m_19544_(), new MobEffectInstance(effect));
            return true;
        }
        return old.update(effect);
    }

    @Nullable public MobEffectInstance m_21124_(MobEffect effect) { return effects.get(effect); }
    /** Host: the active effects. */
    public Collection<MobEffectInstance> activeEffects() { return effects.values(); }

    // ---- equipment ----
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? m_21205_() : m_21206_();
    }

    // ---- sounds (hurt and death sounds played by hurt) ----
    /** getHurtSound */
    @Nullable protected SoundEvent m_7975_(DamageSource source) { return null; }
    /** getDeathSound */
    @Nullable protected SoundEvent m_5592_() { return null; }
    /** getSoundVolume */
    protected float m_6121_() { return 1.0f; }
    /** getVoicePitch */
    public float m_6100_() { return 1.0f; }
}
