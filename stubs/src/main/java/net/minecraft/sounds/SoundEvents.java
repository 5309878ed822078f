// Stand-in for Minecraft's SoundEvents: only the vanilla sounds Pagophobia uses, as distinct instances with ids.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Each sound's id is its own field name under the minecraft namespace, and none is added to a
 * registry, unlike the game, whose sound events carry their real sound names and are registered.
 */
public final class SoundEvents {
    private SoundEvents() {}

    private static SoundEvent make(String name) { return SoundEvent.m_262824_(new ResourceLocation("minecraft", name)); }

    private static Holder.Reference<SoundEvent> ref(String name) {
        SoundEvent e = make(name);
        return new Holder.Reference<>(ResourceKey.of(new ResourceLocation("minecraft", "sound_event"), e.m_11660_()), e);
    }

    public static final SoundEvent f_11671_ = make("f_11671_");
    public static final SoundEvent f_11738_ = make("f_11738_");
    public static final SoundEvent f_11750_ = make("f_11750_");
    public static final SoundEvent f_11751_ = make("f_11751_");
    public static final SoundEvent f_11753_ = make("f_11753_");
    public static final SoundEvent f_11830_ = make("f_11830_");
    public static final SoundEvent f_11831_ = make("f_11831_");
    public static final SoundEvent f_11832_ = make("f_11832_");
    public static final SoundEvent f_11871_ = make("f_11871_");
    public static final SoundEvent f_12233_ = make("f_12233_");
    public static final SoundEvent f_12234_ = make("f_12234_");
    public static final SoundEvent f_12235_ = make("f_12235_");
    public static final SoundEvent f_12341_ = make("f_12341_");
    public static final SoundEvent f_12342_ = make("f_12342_");
    public static final SoundEvent f_12343_ = make("f_12343_");
    public static final SoundEvent f_12503_ = make("f_12503_");
    public static final SoundEvent f_12505_ = make("f_12505_");
    public static final SoundEvent f_12506_ = make("f_12506_");
    /** Held as references (the mod calls get() on them). */
    public static final Holder.Reference<SoundEvent> f_12170_ = ref("f_12170_");
    public static final Holder.Reference<SoundEvent> f_12211_ = ref("f_12211_");
}
