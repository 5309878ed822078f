/*
 * Tints tablet item layers: layer 1 takes its colour from TabletItem.getBatteryColor for the
 * stack, and every other layer gets opaque white 0xFFFFFFFF, which leaves the texture unchanged.
 */
package vinn.tekk.pagophobia.client;

import net.minecraft.client.color.item.ItemColor;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

import vinn.tekk.pagophobia.content.items.TabletItem;

@OnlyIn(Dist.CLIENT)
public class TabletColorHandler implements ItemColor {
    @Override
    public int m_92671_(ItemStack stack, int tintIndex) {
        // tintIndex 1 = dynamic color based on battery
        if (tintIndex == 1) {
            return TabletItem.getBatteryColor(stack);
        }
        
        // Default white color for base layer
        return 0xFFFFFFFF;
    }
}
