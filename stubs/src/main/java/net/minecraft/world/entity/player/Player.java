// Stand-in for Minecraft's Player: only what Pagophobia calls (inventory, abilities, messages and sounds kept).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.jetbrains.annotations.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * A player: name, UUID, {@link Inventory} (its selected slot is the main hand, its off hand slot the off
 * hand), {@link Abilities}, creative/spectator (host setters), sneaking ({@code m_20260_}), health (20) and
 * everything sent to it kept in order in {@link #chat}, {@link #actionBar} and {@link #sounds}.
 * Host tick ({@link #tick()}): effects count down, then the inventory ticks (items' {@code m_6883_}).
 */
public abstract class Player extends LivingEntity {
    /** Every chat line sent to this player ({@code m_213846_}, {@code m_5661_(c, false)}), in order. */
    public final List<Component> chat = new ArrayList<>();
    /** Every action-bar line sent to this player ({@code m_5661_(c, true)}), in order. */
    public final List<Component> actionBar = new ArrayList<>();
    /** Every sound played to or at this player ({@code m_6330_}, a level's {@code m_5594_} nearby), in order. */
    public final List<SoundEvent> sounds = new ArrayList<>();

    private final String name;
    private final Inventory inventory;
    private final Abilities abilities = new Abilities();
    private boolean creative;
    private boolean spectator;
    /** containerMenu: the menu open on this player, or null when none is open. */
    @Nullable public AbstractContainerMenu f_36096_;

    protected Player(Level level, UUID uuid, String name) {
        super(EntityType.f_20532_, level);
        setUUID(uuid);
        this.name = name;
        this.inventory = new Inventory(this);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        inventory.tick();
    }

    public Inventory m_150109_() { return inventory; }
    public Abilities m_150110_() { return abilities; }

    @Override
    public Component m_7755_() { return Component.m_237113_(name); }

    // ---- game mode (host setters) ----
    public boolean m_7500_() { return creative; }
    public boolean m_5833_() { return spectator; }

    /** Host: creative mode on/off (abilities follow: instabuild, invulnerable). */
    public void setCreative(boolean creative) {
        this.creative = creative;
        if (creative) spectator = false;
        updateAbilities();
    }

    /** Host: spectator mode on/off. */
    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
        if (spectator) creative = false;
        updateAbilities();
    }

    private void updateAbilities() {
        abilities.f_35937_ = creative;
        abilities.f_35934_ = creative || spectator;
    }

    @Override
    protected boolean isInvulnerableTo(DamageSource source) { return abilities.f_35934_; }

    // ---- messages and sounds ----
    /** sendSystemMessage */
    public void m_213846_(Component message) { chat.add(message); }

    /** displayClientMessage: to the action bar or to chat. */
    public void m_5661_(Component message, boolean actionBar) {
        (actionBar ? this.actionBar : chat).add(message);
    }

    /** playNotifySound: heard by this player only. */
    public void m_6330_(SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(sound); }

    // ---- items ----
    @Override
    public ItemStack m_6844_(EquipmentSlot slot) {
        return switch (slot) {
            case MAINHAND -> inventory.getSelected();
            case OFFHAND -> inventory.offhand.get(0);
            default -> inventory.armor.get(slot.ordinal() - EquipmentSlot.FEET.ordinal());
        };
    }

    @Override
    public void m_8061_(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND -> inventory.f_35974_.set(inventory.selected, stack);
            case OFFHAND -> inventory.offhand.set(0, stack);
            default -> inventory.armor.set(slot.ordinal() - EquipmentSlot.FEET.ordinal(), stack);
        }
    }

    /** drop: the stack as an item entity at the player's eyes, added to the level; null for an empty stack. */
    @Nullable
    public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20188_() - 0.3, m_20189_(), stack);
        m_9236_().m_7967_(item);
        return item;
    }

    @Override
    protected float getEyeHeight() { return 1.62f; }
}
