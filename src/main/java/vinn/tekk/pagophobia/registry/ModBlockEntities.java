/*
 * Registers the mod's block entity types through one Forge DeferredRegister under the "pagophobia"
 * namespace. Each of the seven entries pairs a block entity constructor with the ModBlocks blocks
 * allowed to host it. Each pairing sits inside a supplier that runs only after register(eventBus)
 * has attached the register to the mod bus and the registry event fires. Because those suppliers
 * call .get() on ModBlocks fields, they depend on the block registry being filled before block
 * entity types are built.
 */
package vinn.tekk.pagophobia.registry;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import vinn.tekk.pagophobia.content.blockentities.ATMTerminalBE;
import vinn.tekk.pagophobia.content.blockentities.CryptoRigBE;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.content.blockentities.LightBlockBE;
import vinn.tekk.pagophobia.content.blockentities.NetworkSwitchBE;
import vinn.tekk.pagophobia.content.blockentities.RadiatorBE;
import vinn.tekk.pagophobia.content.blockentities.TabletChargingHubBE;

/**
 * One type can serve several blocks: GENERATOR lists all five generator blocks and CRYPTO_RIG all
 * three rig blocks. The tier travels with each block through its GeneratorBE.Tier or
 * CryptoRigBE.Tier argument in ModBlocks. A new block meant to host one of these types must also
 * be added to that type's list here.
 */
public class ModBlockEntities {

    /**
     * Entries become ids such as pagophobia:generator; this namespace matches the one used by
     * ModBlocks and ModCreativeTabs.
     */
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(ForgeRegistries.BLOCK_ENTITY_TYPES, "pagophobia");

    public static final RegistryObject<BlockEntityType<TabletChargingHubBE>> CHARGING_HUB =
            BLOCK_ENTITIES.register("charging_hub", () ->
                    BlockEntityType.Builder.m_155273_(TabletChargingHubBE::new, ModBlocks.CHARGING_HUB.get()).m_58966_(null)
            );

    // ----------------------------
    // GENERATOR BLOCK ENTITY
    // ----------------------------
    public static final RegistryObject<BlockEntityType<GeneratorBE>> GENERATOR =
            BLOCK_ENTITIES.register("generator", () ->
                    BlockEntityType.Builder.m_155273_(
                            GeneratorBE::new,
                            ModBlocks.GENERATOR.get(),
                            ModBlocks.REINFORCED_GENERATOR.get(),
                            ModBlocks.BLAZE_GENERATOR.get(),
                            ModBlocks.EMERALD_GENERATOR.get(),
                            ModBlocks.TITAN_GENERATOR.get()
                    ).m_58966_(null)
            );

    // ----------------------------
    // CRYPTO RIG BLOCK ENTITY
    // ----------------------------
    public static final RegistryObject<BlockEntityType<CryptoRigBE>> CRYPTO_RIG =
            BLOCK_ENTITIES.register("crypto_rig", () ->
                    BlockEntityType.Builder.m_155273_(
                            CryptoRigBE::new,
                            ModBlocks.CRYPTO_RIG.get(),
                            ModBlocks.OVERCLOCKED_RIG.get(),
                            ModBlocks.QUANTUM_RIG.get()
                    ).m_58966_(null)
            );

    // ----------------------------
    // ATM TERMINAL BLOCK ENTITY
    // ----------------------------
    public static final RegistryObject<BlockEntityType<ATMTerminalBE>> ATM_TERMINAL =
            BLOCK_ENTITIES.register("atm_terminal", () ->
                    BlockEntityType.Builder.m_155273_(
                            ATMTerminalBE::new,
                            ModBlocks.ATM_TERMINAL.get()
                    ).m_58966_(null)
            );

    /**
     * Like ATM_TERMINAL, this type lists exactly one block, so only that block may carry it.
     */
    public static final RegistryObject<BlockEntityType<NetworkSwitchBE>> NETWORK_SWITCH =
            BLOCK_ENTITIES.register("network_switch", () ->
                    BlockEntityType.Builder.m_155273_(
                            NetworkSwitchBE::new,
                            ModBlocks.NETWORK_SWITCH.get()
                    ).m_58966_(null)
            );

    // ----------------------------
    // REGISTER ENTITIES
    // ----------------------------
    public static void register(IEventBus eventBus) {
        // Must run before the registry events fire, because the suppliers above execute only when
        // those events reach this register.
        BLOCK_ENTITIES.register(eventBus);
    }

    /**
     * This is declared after register(), but all static field initializers run in textual order
     * when the class is initialized, which happens before register() executes. So this entry and
     * LIGHT_BLOCK are still added before the register is attached.
     */
    public static final RegistryObject<BlockEntityType<RadiatorBE>> RADIATOR =
            BLOCK_ENTITIES.register("radiator", () ->
                    BlockEntityType.Builder.m_155273_(
                            RadiatorBE::new,
                            ModBlocks.RADIATOR.get()
                    ).m_58966_(null)
            );


    // ----------------------------
    // LIGHT BLOCK ENTITY
    // ----------------------------
    public static final RegistryObject<BlockEntityType<LightBlockBE>> LIGHT_BLOCK =
            BLOCK_ENTITIES.register("light_block", () ->
                    BlockEntityType.Builder.m_155273_(
                            LightBlockBE::new,
                            ModBlocks.LIGHT_BLOCK.get()
                    ).m_58966_(null)
            );
}
