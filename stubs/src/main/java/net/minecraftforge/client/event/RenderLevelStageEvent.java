// Stand-in for Forge's RenderLevelStageEvent: a stage of drawing the level (nothing is drawn).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;

    public RenderLevelStageEvent(Stage stage, float partialTick) {
        this.stage = stage;
    }

    public Stage getStage() { return stage; }

    public static final class Stage {
        public static final Stage AFTER_PARTICLES = new Stage("after_particles");
        private final String name;

        private Stage(String name) { this.name = name; }

        @Override
        public String toString() { return name; }
    }
}
