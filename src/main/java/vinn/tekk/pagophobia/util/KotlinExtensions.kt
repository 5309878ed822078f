/*
 * Player extensions that test which dimension the player's level is in.
 */
package vinn.tekk.pagophobia.util

import net.minecraft.world.entity.player.Player
import net.minecraft.world.level.Level

fun Player.isInOverworld() = this.m_9236_().m_46472_() == Level.f_46428_
/**
 * Unlike the others, compares the key's string to "pagophobia:permafrost".
 */
fun Player.isInPermafrost() = this.m_9236_().m_46472_().m_135782_().toString() == "pagophobia:permafrost"
fun Player.isInNether() = this.m_9236_().m_46472_() == Level.f_46429_
fun Player.isInEnd() = this.m_9236_().m_46472_() == Level.f_46430_
