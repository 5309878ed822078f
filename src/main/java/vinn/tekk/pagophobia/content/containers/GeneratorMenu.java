/*
 * Builds the container menu for a generator: one fuel slot backed by an ItemStackHandler, then the
 * player's 27 inventory slots and 9 hotbar slots. Items put into the fuel slot do not sit there as
 * a stored stack. The handler turns as many as fit into fuel on the GeneratorBE at once and leaves
 * the rest. The handler, the slot and shift-click each check the tier's item list and need room
 * for at least one item's fuel value. The gauge values are read back through ContainerData indices
 * 0 and 1, and anything left in the fuel slot goes back to the player when the menu closes.
 */
package vinn.tekk.pagophobia.content.containers;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.items.ItemStackHandler;
import net.minecraftforge.items.SlotItemHandler;

import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.registry.ModContainers;

public class GeneratorMenu extends AbstractContainerMenu {
    /**
     * Null when the menu is built without a block entity. The handler and slot then refuse every
     * item, and shift-click never fills the fuel slot.
     */
    private final GeneratorBE blockEntity;
    private final BlockPos blockPos;
    private final Level level;
    /**
     * Index 0 holds the current fuel and index 1 the maximum, read by getFuel and getMaxFuel.
     * GeneratorScreen also reads indices 2 to 4.
     */
    private final ContainerData data;
    private final ItemStackHandler fuelHandler;
    
    // Menu slots: the fuel slot, then the player's inventory rows, then the hotbar
    private static final int FUEL_SLOT = 0;
    /**
     * End bounds are exclusive. The inventory rows are menu slots 1 to 27 and the hotbar is 28 to
     * 36, so HOTBAR_END of 37 is one past the last slot.
     */
    private static final int HOTBAR_START = 28;
    private static final int HOTBAR_END = 37;
    private static final int INVENTORY_START = 1;
    private static final int INVENTORY_END = 28;
    
    public GeneratorMenu(int id, Inventory inventory, BlockPos pos) {
        // There is no block entity here, so fuel insertion is refused throughout, and the six data
        // values come from a fresh SimpleContainerData.
        this(id, inventory, null, pos, new SimpleContainerData(6));
    }
    
    public GeneratorMenu(int id, Inventory inventory, BlockEntity blockEntity) {
        // The position comes from the block entity's m_58899_, falling back to BlockPos.f_121853_
        // when the block entity is null.
        this(id, inventory, blockEntity, blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_, new SimpleContainerData(6));
    }
    
    public GeneratorMenu(int id, Inventory inventory, BlockEntity blockEntity, ContainerData data) {
        this(id, inventory, blockEntity, blockEntity != null ? blockEntity.m_58899_() : BlockPos.f_121853_, data);
    }

    public GeneratorMenu(int id, Inventory inventory, BlockEntity blockEntity, BlockPos pos, ContainerData data) {
        super(ModContainers.GENERATOR_MENU.get(), id);

        // A block entity of any other type fails this cast with ClassCastException, while null
        // passes through.
        this.blockEntity = (GeneratorBE) blockEntity;
        this.level = inventory.f_35978_.m_9236_();
        this.data = data;
        // blockPos is never null after this line, so getBlockPos and the fallback distance test in
        // m_6875_ can use it directly.
        this.blockPos = pos != null ? pos : BlockPos.f_121853_;
        
        // Local reference that the anonymous handler and slot below close over to reach the
        // generator.
        GeneratorBE genBE = this.blockEntity;
        
        // Items placed in the fuel slot are burned straight into the generator's fuel store
        this.fuelHandler = new ItemStackHandler(1) {
            @Override
            protected void onContentsChanged(int slot) {
                ItemStack stack = getStackInSlot(slot);
                
                // Nothing happens when the slot is empty or there is no generator.
                if (!stack.m_41619_() && genBE != null) {
                    // Captured before the stack is reduced, because for this item the slot is
                    // later overwritten with an f_42446_ stack whatever count remains.
                    boolean isLavaBucket = stack.m_41720_() == Items.f_42448_;
                    int fuelValue = getFuelValue(stack);
                    
                    if (fuelValue > 0) {
                        int count = stack.m_41613_();
                        int remainingSpace = genBE.getMaxFuel() - genBE.getFuel();
                        // Integer division counts whole items that fit. With fuelValue 50, maximum
                        // 1000 and fuel 880, remainingSpace is 120 and maxCanAdd is 2, so a stack
                        // of 5 burns 2 items for 100 fuel and 3 stay in the slot.
                        int maxCanAdd = remainingSpace / fuelValue;
                        int actualToAdd = Math.min(count, maxCanAdd);
                        
                        if (actualToAdd > 0) {
                            int totalFuel = fuelValue * actualToAdd;
                            boolean success = genBE.addFuel(totalFuel);
                            
                            if (success) {
                                // Only the burned count is taken off, and only after addFuel
                                // reports success, so a refused add consumes nothing.
                                stack.m_41774_(actualToAdd);
                                
                                genBE.m_6596_();
                                
                                // The f_42448_ item leaves a single f_42446_ in the slot,
                                // replacing whatever of its stack remains.
                                if (isLavaBucket) {
                                    setStackInSlot(slot, new ItemStack(Items.f_42446_));
                                } else if (stack.m_41619_()) {
                                    setStackInSlot(slot, ItemStack.f_41583_);
                                }
                            } else {
                                setStackInSlot(slot, stack);
                            }
                        }
                    }
                }
            }
            
            @Override
            public boolean isItemValid(int slot, ItemStack stack) {
                // An item is accepted only if it belongs to the generator's tier, has a positive
                // fuel value and at least one whole item fits. For example, 40 units of room
                // rejects an item worth 50.
                if (genBE == null) return false;
                
                if (!isFuelForTier(stack, genBE.getTier())) {
                    return false;
                }
                
                int fuelValue = getFuelValue(stack);
                if (fuelValue <= 0) return false;
                
                int remainingSpace = genBE.getMaxFuel() - genBE.getFuel();
                
                return remainingSpace >= fuelValue;
            }
            
            // Accepted items become fuel at once instead of being stored, and the returned copy
            // holds only what did not fit. With simulate true, the same remainder is reported
            // without calling addFuel.
            @Override
            public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
                if (genBE == null) return stack;
                
                if (!isFuelForTier(stack, genBE.getTier())) {
                    return stack;
                }
                
                int fuelValue = getFuelValue(stack);
                if (fuelValue <= 0) return stack;
                
                int remainingSpace = genBE.getMaxFuel() - genBE.getFuel();
                int maxCanAdd = remainingSpace / fuelValue;
                
                // When there is no room for even one item, the whole stack is handed back
                // unchanged.
                if (maxCanAdd <= 0) return stack;
                
                int actualToAdd = Math.min(stack.m_41613_(), maxCanAdd);
                
                if (!simulate) {
                    int totalFuel = fuelValue * actualToAdd;
                    boolean success = genBE.addFuel(totalFuel);
                    if (!success) {
                        // If addFuel refuses, the full stack is returned so the caller keeps every
                        // item.
                        return stack;
                    }
                    genBE.m_6596_();
                }
                
                // The copy, reduced by the burned count, is the remainder, and the incoming stack
                // is left as it was.
                ItemStack result = stack.m_41777_();
                result.m_41774_(actualToAdd);
                
                return result;
            }
            
            @Override
            public int getSlotLimit(int slot) {
                // Fixed at 64 whatever the fuel state; the fuel-aware cap is in getStackLimit.
                return 64;
            }
            
            @Override
            protected int getStackLimit(int slot, ItemStack stack) {
                if (genBE == null) return 64;
                
                if (!isFuelForTier(stack, genBE.getTier())) {
                    return 64;
                }
                
                int fuelValue = getFuelValue(stack);
                if (fuelValue <= 0) return 64;
                
                int remainingSpace = genBE.getMaxFuel() - genBE.getFuel();
                int maxCanAdd = remainingSpace / fuelValue;
                
                // The limit is the number of items whose fuel still fits, clamped to 0..64. Room
                // of 120 with a value of 50 gives 2, and a full generator gives 0. Items not for
                // this tier, or with no value, keep the plain 64.
                return Math.min(64, Math.max(maxCanAdd, 0));
            }
        };
        
        // The fuel slot sits at (79, 58), the same offset where GeneratorScreen draws its frame.
        this.m_38897_(new SlotItemHandler(fuelHandler, FUEL_SLOT, 79, 58) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                if (!super.m_5857_(stack)) return false;
                
                if (genBE == null) return false;
                
                // The emerald tier takes only f_42616_. Other tiers refuse f_42616_ and need an
                // item from isFuel, repeating the handler's tier rule at the slot level.
                if (genBE.getTier() == GeneratorBE.Tier.EMERALD) {
                    if (stack.m_41720_() != Items.f_42616_) return false;
                } else {
                    if (stack.m_41720_() == Items.f_42616_) return false;
                    if (!isFuel(stack)) return false;
                }
                
                int fuelValue = getFuelValue(stack);
                if (fuelValue <= 0) return false;
                
                int remainingSpace = genBE.getMaxFuel() - genBE.getFuel();
                
                return remainingSpace >= fuelValue;
            }
            
            @Override
            public void m_142406_(Player player, ItemStack stack) {
                super.m_142406_(player, stack);
                
                // After any take, the handler's fuel slot is reset to empty.
                GeneratorMenu.this.fuelHandler.setStackInSlot(FUEL_SLOT, ItemStack.f_41583_);
            }
            
            // Pickup is allowed for every player with no further check.
            @Override
            public boolean m_8010_(Player player) {
                return true;
            }
        });
        
        // The inventory rows use inventory indices 9 to 35. For example, row 1, column 2 is index
        // 20, drawn at (44, 102).
        for (int row = 0; row < 3; ++row) {
            for (int col = 0; col < 9; ++col) {
                this.m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 84 + row * 18));
            }
        }
        
        // The hotbar uses inventory indices 0 to 8 along y 142. The order of these two loops fixes
        // the menu indices the constants above rely on.
        for (int col = 0; col < 9; ++col) {
            this.m_38897_(new Slot(inventory, col, 8 + col * 18, 142));
        }
        
        // data is handed to m_38884_ after all slots are added, and the getters below read from
        // it.
        this.m_38884_(data);
    }
    
    public ContainerData getData() {
        return this.data;
    }
    
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        
        // Return anything still sitting in the fuel slot to the player
        if (!level.m_5776_() && fuelHandler != null) {
            ItemStack leftover = fuelHandler.getStackInSlot(FUEL_SLOT);
            if (!leftover.m_41619_()) {
                // If m_36054_ on the player's inventory reports failure, the stack goes to
                // player.m_36176_ instead.
                if (!player.m_150109_().m_36054_(leftover)) {
                    player.m_36176_(leftover, false);
                }
                fuelHandler.setStackInSlot(FUEL_SLOT, ItemStack.f_41583_);
            }
        }
    }

    public BlockPos getBlockPos() {
        return blockPos;
    }
    
    public GeneratorBE getBlockEntity() {
        return blockEntity;
    }
    
    public int getFuel() {
        return data.m_6413_(0);
    }
    
    public int getMaxFuel() {
        return data.m_6413_(1);
    }
    
    public float getFuelProgress() {
        // A zero or negative maximum yields 0 instead of being divided by. For example, 300 of
        // 1000 gives 0.3.
        if (getMaxFuel() <= 0) return 0f;
        return (float) getFuel() / getMaxFuel();
    }
    
    public ItemStackHandler getFuelHandler() {
        return fuelHandler;
    }
    
    /**
     * Same item list as isFuelForTier uses for non-emerald tiers. Shift-click uses it when there
     * is no block entity to give a tier.
     */
    private boolean isFuel(ItemStack stack) {
        return stack.m_41720_() == Items.f_42413_ ||
               stack.m_41720_() == Items.f_42414_ ||
               stack.m_41720_() == Items.f_42200_ ||
               stack.m_41720_() == Items.f_42448_ ||
               stack.m_41720_() == Items.f_41837_ ||
               stack.m_41720_() == Items.f_41838_ ||
               stack.m_41720_() == Items.f_41839_ ||
               stack.m_41720_() == Items.f_41842_ ||
               stack.m_41720_() == Items.f_41841_ ||
               stack.m_41720_() == Items.f_41840_ ||
               stack.m_41720_() == Items.f_220179_;
    }
    
    private boolean isFuelForTier(ItemStack stack, GeneratorBE.Tier tier) {
        if (tier == GeneratorBE.Tier.EMERALD) {
            return stack.m_41720_() == Items.f_42616_;
        }
        
        return stack.m_41720_() == Items.f_42413_ ||
               stack.m_41720_() == Items.f_42414_ ||
               stack.m_41720_() == Items.f_42200_ ||
               stack.m_41720_() == Items.f_42448_ ||
               stack.m_41720_() == Items.f_41837_ ||
               stack.m_41720_() == Items.f_41838_ ||
               stack.m_41720_() == Items.f_41839_ ||
               stack.m_41720_() == Items.f_41842_ ||
               stack.m_41720_() == Items.f_41841_ ||
               stack.m_41720_() == Items.f_41840_ ||
               stack.m_41720_() == Items.f_220179_;
    }
    
    /**
     * Fuel per item is 50, 450, 25 or 30 for the listed groups and 10 for f_42616_. Anything else
     * gets 0, which every caller treats as not fuel.
     */
    private int getFuelValue(ItemStack stack) {
        if (stack.m_41720_() == Items.f_42413_ || stack.m_41720_() == Items.f_42414_) return 50;
        if (stack.m_41720_() == Items.f_42200_ || stack.m_41720_() == Items.f_42448_) return 450;
        if (stack.m_41720_() == Items.f_41837_ || stack.m_41720_() == Items.f_41838_ ||
            stack.m_41720_() == Items.f_41839_) return 25;
        if (stack.m_41720_() == Items.f_41842_ || stack.m_41720_() == Items.f_41841_ || 
            stack.m_41720_() == Items.f_41840_ || stack.m_41720_() == Items.f_220179_) return 30;
        if (stack.m_41720_() == Items.f_42616_) return 10;
        return 0;
    }
    
    @Override
    public ItemStack m_7648_(Player player, int index) {
        // The result is a copy of the original stack when something moved, or empty to end the
        // move. The fuel slot empties into the inventory and hotbar. Fuel items go only to the
        // fuel slot, and other items swap between the inventory rows and the hotbar.
        ItemStack originalStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(index);
        
        if (slot != null && slot.m_6657_()) {
            ItemStack slotStack = slot.m_7993_();
            originalStack = slotStack.m_41777_();
            
            if (index == FUEL_SLOT) {
                // The true flag fills menu slots 1 to 36 starting from the hotbar end.
                if (!this.m_38903_(slotStack, INVENTORY_START, HOTBAR_END, true)) {
                    return ItemStack.f_41583_;
                }
            } else {
                // Items that count as fuel never reach the inventory and hotbar branches below.
                // With no generator, or too little room for one item, nothing moves, and the count
                // check further down returns empty.
                if (blockEntity != null ? this.isFuelForTier(slotStack, blockEntity.getTier()) : this.isFuel(slotStack)) {
                    int fuelValue = getFuelValue(slotStack);
                    if (fuelValue > 0 && blockEntity != null) {
                        int remainingSpace = blockEntity.getMaxFuel() - blockEntity.getFuel();
                        if (remainingSpace >= fuelValue) {
                            if (!this.m_38903_(slotStack, FUEL_SLOT, FUEL_SLOT + 1, false)) {
                                return ItemStack.f_41583_;
                            }
                        }
                    }
                }
                else if (index < INVENTORY_END) {
                    if (!this.m_38903_(slotStack, HOTBAR_START, HOTBAR_END, false)) {
                        return ItemStack.f_41583_;
                    }
                }
                else if (index < HOTBAR_END) {
                    if (!this.m_38903_(slotStack, INVENTORY_START, INVENTORY_END, false)) {
                        return ItemStack.f_41583_;
                    }
                }
            }
            
            if (slotStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
            
            // An unchanged count means nothing moved. Returning empty stops the repeated
            // shift-click move.
            if (slotStack.m_41613_() == originalStack.m_41613_()) {
                return ItemStack.f_41583_;
            }
            
            slot.m_142406_(player, slotStack);
        }
        
        return originalStack;
    }
    
    @Override
    public boolean m_6875_(Player player) {
        // With a block entity, it must not report m_58901_, and the player's m_20275_ to the block
        // position offset by 0.5 on each axis must be under 64.0. Without one, the same test uses
        // the stored blockPos.
        if (this.blockEntity != null) {
            return !this.blockEntity.m_58901_() && 
                   player.m_20275_(this.blockEntity.m_58899_().m_123341_() + 0.5, this.blockEntity.m_58899_().m_123342_() + 0.5, this.blockEntity.m_58899_().m_123343_() + 0.5) < 64.0;
        }
        return player.m_20275_(this.blockPos.m_123341_() + 0.5, this.blockPos.m_123342_() + 0.5, this.blockPos.m_123343_() + 0.5) < 64.0;
    }
}
