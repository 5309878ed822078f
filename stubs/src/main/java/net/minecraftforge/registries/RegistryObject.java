// Stand-in for Forge's RegistryObject: a reference to an entry a DeferredRegister makes at registration.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

import java.util.Objects;
import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private T value;

    RegistryObject(ResourceLocation name) { this.name = name; }

    /** The entry; throws NullPointerException before registration made it, as Forge does. */
    @Override
    public T get() {
        return Objects.requireNonNull(value, () -> "Registry Object not present: " + name);
    }

    public ResourceLocation getId() { return name; }

    void set(T value) { this.value = value; }

    @Override
    public String toString() { return "RegistryObject[" + name + "]"; }
}
