// Stand-in for Mixin's @At: only what Pagophobia uses (no Mixin runtime).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Target({})
@Retention(RetentionPolicy.CLASS)
public @interface At {
    String value();
}
