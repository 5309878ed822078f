// Stand-in for Minecraft's DamageSource: only what Pagophobia calls (a damage type and maybe an attacker).
package net.minecraft.world.damagesource;

import org.jetbrains.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.Entity;

public class DamageSource {
    private final DamageType type;
    @Nullable private final Entity attacker;

    public DamageSource(Holder<DamageType> type) {
        this(type.m_203334_(), null);
    }

    /** Host: a source of a type, caused by an entity (e.g. a mob's attack). */
    public DamageSource(DamageType type, @Nullable Entity attacker) {
        this.type = type;
        this.attacker = attacker;
    }

    /** Host: the damage type. */
    public DamageType type() { return type; }

    /** Host: the message id of the type. */
    public String msgId() { return type.msgId(); }

    /** Host: the entity that caused it, if any. */
    @Nullable public Entity attacker() { return attacker; }

    @Override
    public String toString() { return "DamageSource (" + type.msgId() + ")"; }
}
