/*
 * Places the pagophobia hospital_room template near a player and moves the player into it, as a
 * world event that marks itself completed after one run. execute puts the template origin two
 * blocks under the player's feet and five blocks toward negative X and negative Z. It clears each
 * column of the template's footprint from that origin up to five blocks over the local surface,
 * places the template, then scans the placed volume for the first lodestone. That lodestone is
 * removed and the player is moved onto its centre; with no lodestone the player stays where they
 * are and a warning is logged.
 */
package vinn.tekk.pagophobia.events.game_events.structures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import vinn.tekk.pagophobia.Pagophobia;
import vinn.tekk.pagophobia.events.EventTrigger;
import vinn.tekk.pagophobia.events.WorldEvent;

/**
 * Structure spawning event
 * Spawns a hospital 5 blocks NW of the player
 */
public class HospitalSpawnEvent implements WorldEvent {

    private static final String EVENT_ID = "hospital_spawn";
    private static final ResourceLocation STRUCTURE =
            ResourceLocation.fromNamespaceAndPath("pagophobia", "hospital_room");

    // Geometric offset: 5 blocks West, 5 blocks North
    private static final int SPAWN_OFFSET_X = 5;
    /**
     * The call below subtracts one more on top of this, so the origin sits two blocks under the
     * player's feet, not one.
     */
    private static final int SPAWN_OFFSET_Y = 1;
    private static final int SPAWN_OFFSET_Z = 5;

    private final EventTrigger trigger = EventTrigger.once().inOverworld();
    /**
     * execute sets this on both of its exits, whether or not a lodestone was found.
     */
    private boolean completed = false;

    @Override
    public String getEventId() {
        return EVENT_ID;
    }

    @Override
    public boolean isCompleted() {
        return completed;
    }

    @Override
    public void markCompleted() {
        this.completed = true;
    }

    @Override
    public EventTrigger getTrigger() {
        return trigger;
    }

    @Override
    public void execute(ServerLevel level, Player player) {
        // Example: a player at (100, 64, 200) gives a structure origin of (95, 62, 195).
        BlockPos playerPos = player.m_20183_();

        // Calculate origin: 5 blocks west, 5 blocks north, two blocks below the player's feet
        BlockPos structurePos = playerPos.m_7918_(-SPAWN_OFFSET_X, -SPAWN_OFFSET_Y - 1, -SPAWN_OFFSET_Z);

        // Get structure template
        StructureTemplate template = level.m_215082_().m_230359_(STRUCTURE);
        // The size sets both the footprint cleared below and the box scanned for the lodestone;
        // the clearing uses only its X and Z.
        Vec3i size = template.m_163801_();

        // Clear the area: remove blocks from the structure origin up to above the surface
        BlockPos.MutableBlockPos clearPos = new BlockPos.MutableBlockPos();
        for (int x = 0; x < size.m_123341_(); x++) {
            for (int z = 0; z < size.m_123343_(); z++) {
                int worldX = structurePos.m_123341_() + x;
                int worldZ = structurePos.m_123343_() + z;

                // Get actual surface height at this X,Z column
                BlockPos surface = level.m_5452_(
                        Heightmap.Types.WORLD_SURFACE,
                        new BlockPos(worldX, 0, worldZ)
                );
                // With surface Y 64 and origin Y 62, the loop below clears Y 62 to 69; where the
                // surface is more than five blocks under the origin, that column is not cleared at
                // all.
                int surfaceY = surface.m_123342_();

                // Clear from structure origin up to 5 blocks above surface
                for (int y = 0; y <= surfaceY - structurePos.m_123342_() + 5; y++) {
                    clearPos.m_122178_(worldX, structurePos.m_123342_() + y, worldZ);
                    level.m_7471_(clearPos, false);
                }
            }
        }

        // Place structure (flag 2 = send changes to clients)
        template.m_230328_(
                level,
                structurePos,
                structurePos,
                new StructurePlaceSettings(),
                level.f_46441_,
                2
        );

        // Search for lodestone anchor and teleport player
        BlockPos.MutableBlockPos searchPos = new BlockPos.MutableBlockPos();
        // The scan runs X, then Y, then Z from the origin and stops at the first lodestone, so
        // with several markers the one with the lowest X wins.
        for (int x = 0; x < size.m_123341_(); x++) {
            for (int y = 0; y < size.m_123342_(); y++) {
                for (int z = 0; z < size.m_123343_(); z++) {
                    searchPos.m_122178_(
                            structurePos.m_123341_() + x,
                            structurePos.m_123342_() + y,
                            structurePos.m_123343_() + z
                    );

                    if (level.m_8055_(searchPos).m_60713_(Blocks.f_50729_)) {
                        // Remove lodestone (one-use)
                        level.m_7471_(searchPos, false);

                        // Teleport player to lodestone position
                        player.m_6021_(
                                searchPos.m_123341_() + 0.5,
                                searchPos.m_123342_(),
                                searchPos.m_123343_() + 0.5
                        );

                        // This is marked before the early return because the fallback
                        // markCompleted at the end is never reached on this path.
                        markCompleted();
                        return;
                    }
                }
            }
        }

        Pagophobia.LOGGER.warn("🏥 Hospital spawned but no lodestone marker found! Player at original position.");
        markCompleted();
    }
}
