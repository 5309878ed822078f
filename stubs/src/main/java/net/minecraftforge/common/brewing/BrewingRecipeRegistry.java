// Stand-in for Forge's BrewingRecipeRegistry: keeps recipes (in order) and answers the output for an input and an ingredient.
package net.minecraftforge.common.brewing;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

public class BrewingRecipeRegistry {
    /** One recipe: input and ingredient tests, and the output handed out (a copy each time). */
    public record Recipe(Ingredient input, Ingredient ingredient, ItemStack output) {
        public boolean matches(ItemStack in, ItemStack ing) { return input.test(in) && ingredient.test(ing); }
    }

    private static final List<Recipe> RECIPES = new ArrayList<>();

    public static boolean addRecipe(Ingredient input, Ingredient ingredient, ItemStack output) {
        if (output.m_41619_()) return false;
        RECIPES.add(new Recipe(input, ingredient, output.m_41777_()));
        return true;
    }

    // ---- host side ----

    /** The output of the first matching recipe, or the empty stack (input must be a single item). */
    public static ItemStack getOutput(ItemStack input, ItemStack ingredient) {
        if (input.m_41619_() || input.m_41613_() != 1 || ingredient.m_41619_()) return ItemStack.f_41583_;
        for (Recipe r : RECIPES) if (r.matches(input, ingredient)) return r.output().m_41777_();
        return ItemStack.f_41583_;
    }
}
