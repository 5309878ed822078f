/*
 * Declares every block the mod registers: a Forge DeferredRegister for blocks under "pagophobia"
 * and thirteen RegistryObject fields. Each field holds a supplier that builds a properties chain
 * and hands it to a mod block class. Generator and crypto rig blocks also receive a tier enum,
 * which is how several blocks share one block entity type in ModBlockEntities. The suppliers run
 * only after register(eventBus) attaches BLOCKS to the mod bus and the block registry event fires;
 * ModBlockEntities and ModCreativeTabs read these fields with .get(), so they rely on that having
 * happened.
 */
package vinn.tekk.pagophobia.registry;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import vinn.tekk.pagophobia.content.blockentities.CryptoRigBE;
import vinn.tekk.pagophobia.content.blockentities.GeneratorBE;
import vinn.tekk.pagophobia.content.blocks.ATMTerminalBlock;
import vinn.tekk.pagophobia.content.blocks.CryptoRigBlock;
import vinn.tekk.pagophobia.content.blocks.GeneratorBlock;
import vinn.tekk.pagophobia.content.blocks.LightBlock;
import vinn.tekk.pagophobia.content.blocks.NetworkSwitchBlock;
import vinn.tekk.pagophobia.content.blocks.RadiatorBlock;
import vinn.tekk.pagophobia.content.blocks.TabletChargingHubBlock;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS =
            DeferredRegister.create(ForgeRegistries.BLOCKS, "pagophobia");

    /**
     * In the generator family, the float after the color constant rises with tier: 2.0, 3.0, 4.0,
     * 4.5 and 6.0 from BASIC to TITAN. Only the BLAZE, EMERALD and TITAN entries add a per-state
     * lambda. The tier enum is the second constructor argument, kept apart from the properties.
     */
    public static final RegistryObject<Block> GENERATOR = BLOCKS.register("generator",
            () -> new GeneratorBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_) // Basic
                            .m_60978_(2.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_(),
                    GeneratorBE.Tier.BASIC
            )
    );

    /**
     * Same chain as GENERATOR except for its color constant, 3.0f and the REINFORCED tier; like
     * BASIC, it adds no per-state lambda.
     */
    public static final RegistryObject<Block> REINFORCED_GENERATOR = BLOCKS.register("reinforced_generator",
            () -> new GeneratorBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283818_) // Reinforced
                            .m_60978_(3.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_(),
                    GeneratorBE.Tier.REINFORCED
            )
    );

    /**
     * The first generator to add the per-state lambda, which ignores its state argument and
     * returns 7 for every state.
     */
    public static final RegistryObject<Block> BLAZE_GENERATOR = BLOCKS.register("blaze_generator",
            () -> new GeneratorBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283750_) // Blaze Generator
                            .m_60978_(4.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_()
                            .m_60953_(state -> 7),
                    GeneratorBE.Tier.BLAZE
            )
    );

    /**
     * Its lambda returns 8 for every state, one above BLAZE, with the float at 4.5f.
     */
    public static final RegistryObject<Block> EMERALD_GENERATOR = BLOCKS.register("emerald_generator",
            () -> new GeneratorBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283812_) // Emerald
                            .m_60978_(4.5f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_()
                            .m_60953_(state -> 8),
                    GeneratorBE.Tier.EMERALD
            )
    );

    /**
     * Top of the generator family: 6.0f and a lambda returning 10 are the highest of both kinds of
     * value in this file.
     */
    public static final RegistryObject<Block> TITAN_GENERATOR = BLOCKS.register("titan_generator",
            () -> new GeneratorBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283889_) // Titan
                            .m_60978_(6.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_()
                            .m_60953_(state -> 10),
                    GeneratorBE.Tier.TITAN
            )
    );

    /**
     * Takes no tier argument; its 1.5f is the lowest float in this file, and it shares its color
     * constant with GENERATOR and RADIATOR.
     */
    public static final RegistryObject<Block> CHARGING_HUB = BLOCKS.register("charging_hub",
            () -> new TabletChargingHubBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_) // Charging Hub
                            .m_60978_(1.5f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_()
            )
    );

    /**
     * The crypto rig family mirrors the generators, with floats 2.0, 2.5 and 3.5 from BASIC to
     * QUANTUM; only QUANTUM adds a lambda, which returns 5 for every state.
     */
    public static final RegistryObject<Block> CRYPTO_RIG = BLOCKS.register("crypto_rig",
            () -> new CryptoRigBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283784_) // Basic Rig
                            .m_60978_(2.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_(),
                    CryptoRigBE.Tier.BASIC
            )
    );

    /**
     * Differs from CRYPTO_RIG only in its color constant, 2.5f and the OVERCLOCKED tier.
     */
    public static final RegistryObject<Block> OVERCLOCKED_RIG = BLOCKS.register("overclocked_rig",
            () -> new CryptoRigBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283757_) // Overclocked Rig
                            .m_60978_(2.5f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_(),
                    CryptoRigBE.Tier.OVERCLOCKED
            )
    );

    /**
     * The only rig with a per-state lambda; its 5 is below every generator lambda value.
     */
    public static final RegistryObject<Block> QUANTUM_RIG = BLOCKS.register("quantum_rig",
            () -> new CryptoRigBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283772_) // Quantum Rig
                            .m_60978_(3.5f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_()
                            .m_60953_(state -> 5),
                    CryptoRigBE.Tier.QUANTUM
            )
    );

    /**
     * Shares its color constant with CRYPTO_RIG and takes no tier, since ATM_TERMINAL in
     * ModBlockEntities lists this single block.
     */
    public static final RegistryObject<Block> ATM_TERMINAL = BLOCKS.register("atm_terminal",
            () -> new ATMTerminalBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283784_) // ATM
                            .m_60978_(2.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_()
            )
    );

    /**
     * Its 3.0f matches REINFORCED_GENERATOR; like the ATM, it is the single block for its block
     * entity type.
     */
    public static final RegistryObject<Block> NETWORK_SWITCH = BLOCKS.register("network_switch",
            () -> new NetworkSwitchBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283927_) // Switch
                            .m_60978_(3.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_()
            )
    );


    /**
     * Same color constant and 2.0f as GENERATOR, but built as a RadiatorBlock with no tier.
     */
    public static final RegistryObject<Block> RADIATOR =
            BLOCKS.register("radiator", () ->
                    new RadiatorBlock(BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283906_)
                            .m_60978_(2.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_()
                    )
            );


    /**
     * Uses a color constant that no other entry here shares, and sets no per-state lambda.
     */
    public static final RegistryObject<Block> LIGHT_BLOCK = BLOCKS.register("light_block",
            () -> new LightBlock(
                    BlockBehaviour.Properties.m_284310_()
                            .m_284180_(MapColor.f_283919_)
                            .m_60978_(2.0f)
                            .m_60918_(SoundType.f_56743_)
                            .m_60999_()
            ));

    /**
     * Call this with the mod event bus during mod construction; the suppliers above only run once
     * that bus delivers the block registry event.
     */
    public static void register(IEventBus eventBus) {
        BLOCKS.register(eventBus);
    }
}
