// Stand-in for Minecraft's DamageSource: only what Pagophobia calls (a damage type).
package net.minecraft.world.damagesource;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;

    public DamageSource(Holder<DamageType> type) {
        this(type.m_203334_(), null);
    }

    /** Host: a source of a type, caused by an entity (e.g. a mob's attack). */
    public DamageSource(DamageType type, @Nullable Entity attacker) {
        this.type = type;
    }

    /** Host: the message id of the type. */
    public String msgId() { return type.msgId(); }

    @Override
    public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
