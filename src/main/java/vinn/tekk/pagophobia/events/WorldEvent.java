/*
 * Contract for a world event that EventSpawner checks through its trigger and runs against a
 * target player. Its id keys the stored state, so it must stay unique and stable.
 */
package vinn.tekk.pagophobia.events;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public interface WorldEvent {

    String getEventId();

    boolean isCompleted();

    void markCompleted();

    EventTrigger getTrigger();

    void execute(ServerLevel level, Player target);
}
