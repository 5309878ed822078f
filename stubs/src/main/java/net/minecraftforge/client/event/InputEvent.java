// Stand-in for Forge's InputEvent: only the key event Pagophobia listens to.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public abstract class InputEvent extends Event {
    public static class Key extends InputEvent {
    }
}
