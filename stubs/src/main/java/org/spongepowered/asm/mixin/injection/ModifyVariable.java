// Stand-in for Mixin's @ModifyVariable: only what Pagophobia uses (no Mixin runtime).
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.*;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface ModifyVariable {
    String[] method() default {};
    At at();
    int ordinal() default -1;
}
