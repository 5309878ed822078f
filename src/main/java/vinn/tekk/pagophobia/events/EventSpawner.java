/*
 * Keeps a per-level list of world events, checks them every 20 level ticks and saves each event's
 * completion flag and trigger counters in a tag. onLevelTick fetches the instance through get and
 * calls tick at the end of each server level tick. tick tests each uncompleted event's trigger
 * against the level's dayTime value and picks the level's first player. It then runs the event and
 * records the fire on its trigger. load builds a fresh instance, which registers the events, then
 * overlays saved state by event id, so only ids registered in the constructor are restored.
 */
package vinn.tekk.pagophobia.events;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import vinn.tekk.pagophobia.events.game_events.structures.HospitalSpawnEvent;

@Mod.EventBusSubscriber(modid = "pagophobia")
public class EventSpawner extends SavedData {
    private static final String DATA_NAME = "pagophobia_events";
    private static final int CHECK_INTERVAL = 20;

    /**
     * The LinkedHashMap keeps registration order, so events are checked in that order on every
     * pass. Ids are keys, so registering a second event with the same id replaces the first.
     */
    private final Map<String, WorldEvent> events = new LinkedHashMap<>();
    private int tickCounter = 0;

    public EventSpawner() {
        registerEvent(new HospitalSpawnEvent());
    }

    private void registerEvent(WorldEvent event) {
        events.put(event.getEventId(), event);
    }

    public void tick(ServerLevel level) {
        tickCounter++;

        // Checks run when the counter reaches 20, 40, 60 and so on. tickCounter is never saved, so
        // the count starts again from 0 after a load.
        if (tickCounter % CHECK_INTERVAL != 0) {
            return;
        }

        long dayTime = level.m_46468_();

        for (WorldEvent event : events.values()) {
            if (event.isCompleted()) {
                continue;
            }

            EventTrigger trigger = event.getTrigger();
            if (!trigger.canFire(level, dayTime)) {
                continue;
            }

            // With no player the trigger is not recorded, so the event is tried again at the next
            // check.
            Player target = findTargetPlayer(level);
            if (target == null) {
                continue;
            }

            event.execute(level, target);
            // The fire is recorded only after execute returns, so an exception from execute leaves
            // the trigger's count and cooldown unchanged.
            trigger.recordFire(dayTime);
            m_77762_();
        }
    }

    private Player findTargetPlayer(ServerLevel level) {
        // An empty player list gives null, which tick treats as no target.
        return level.m_6907_().isEmpty() ? null : level.m_6907_().get(0);
    }

    // Ticks the events of each server level at the end of its tick
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent event) {
        if (event.phase == TickEvent.Phase.END && event.level instanceof ServerLevel level) {
            get(level).tick(level);
        }
    }

    /**
     * load is the reader for stored data and the no-argument constructor the default, both under
     * the key DATA_NAME.
     */
    public static EventSpawner get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                EventSpawner::load,
                EventSpawner::new,
                DATA_NAME
        );
    }

    public static EventSpawner load(CompoundTag tag) {
        EventSpawner spawner = new EventSpawner();

        for (WorldEvent event : spawner.events.values()) {
            String id = event.getEventId();
            // Keys are the event id plus "_completed" or "_trigger", matching what m_7176_ writes.
            if (tag.m_128471_(id + "_completed")) {
                event.markCompleted();
            }
            // The trigger tag is read only when present, so a newly registered event keeps its
            // default trigger state in an older save.
            if (tag.m_128441_(id + "_trigger")) {
                event.getTrigger().load(tag.m_128469_(id + "_trigger"));
            }
        }

        return spawner;
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        for (WorldEvent event : events.values()) {
            String id = event.getEventId();
            tag.m_128379_(id + "_completed", event.isCompleted());
            CompoundTag triggerTag = new CompoundTag();
            event.getTrigger().save(triggerTag);
            tag.m_128365_(id + "_trigger", triggerTag);
        }
        return tag;
    }
}
