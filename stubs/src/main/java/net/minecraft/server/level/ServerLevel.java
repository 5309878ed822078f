// Stand-in for Minecraft's ServerLevel: a server-side Level with its server, saved data, structure templates and
// weather timer. Host: the constructor and tick().
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.level.storage.DimensionDataStorage;

public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final DimensionDataStorage dataStorage;
    private final StructureTemplateManager structureManager = new StructureTemplateManager();
    private int weatherTime;

    /** Host: a server level of the given dimension. */
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dimension.m_135782_().toString());
    }

    /** getServer */
    @Override
    public MinecraftServer m_7654_() { return server; }

    /** getDataStorage */
    public DimensionDataStorage m_8895_() { return dataStorage; }

    /** getStructureManager */
    public StructureTemplateManager m_215082_() { return structureManager; }

    /** players */
    @Override
    public List<ServerPlayer> m_6907_() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Player p : super.m_6907_()) if (p instanceof ServerPlayer sp) list.add(sp);
        return list;
    }

    /**
     * setWeatherParameters: clear weather for clearTime ticks, or rain (and thunder) for weatherTime ticks;
     * when that time runs out (and the weather cycle rule is on) the weather clears.
     */
    public void m_8606_(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        setWeather(raining, thundering);
        this.weatherTime = raining ? weatherTime : 0;
    }

    /** Host: one game tick: the weather timer, then Level.tick() (time, block entity tickers, entities). */
    @Override
    public void tick() {
        if (weatherTime > 0 && m_46469_().m_46207_(GameRules.f_46150_) && --weatherTime == 0) setWeather(false, false);
        super.tick();
    }
}
