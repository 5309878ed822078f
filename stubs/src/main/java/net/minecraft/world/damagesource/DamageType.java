// Stand-in for Minecraft's DamageType: only what Pagophobia calls (made from data/<ns>/damage_type/*.json).
package net.minecraft.world.damagesource;

/** Host: built by the level's registry access from the json's "message_id" and "exhaustion". */
public record DamageType(String msgId, float exhaustion) {
}
