// NeoForge's loader part: a Java agent applying the mod's mixins ([[mixins]] of its
// neoforge.mods.toml) with the real Mixin library. A mixin that fails halts the JVM.
package stubs.agent;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.List;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final List<String> SKIPPED = List.of("java/", "javax/", "jdk/", "sun/", "com/sun/",
            "org/objectweb/asm/", "org/spongepowered/", "com/llamalad7/mixinextras/", "stubs/agent/");

    public static void premain(String arguments, Instrumentation instrumentation) throws Exception {
        String config;
        try (Reader reader = new InputStreamReader(ClassLoader.getSystemResourceAsStream("META-INF/neoforge.mods.toml"), StandardCharsets.UTF_8)) {
            List<Config> mixins = new TomlParser().parse(reader).get("mixins");
            // Only the config of the first [[mixins]] entry is read, whereas NeoForge applies the
            // config of every [[mixins]] entry listed in neoforge.mods.toml.
            config = mixins.get(0).get("config");
        }
        MixinBootstrap.init();
        IMixinTransformer transformer = (IMixinTransformer) AgentMixinService.transformerFactory.createTransformer();
        MixinExtrasBootstrap.init();
        Mixins.addConfiguration(config);
        System.err.println("[MixinAgent] Applying " + config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        ThreadLocal<Boolean> busy = ThreadLocal.withInitial(() -> false);
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                if (loader == null || name == null || busy.get() || SKIPPED.stream().anyMatch(name::startsWith)) {
                    return null;
                }
                busy.set(true);
                try {
                    String className = name.replace('/', '.');
                    return transformer.transformClassBytes(className, className, bytes);
                } catch (Throwable t) {
                    System.err.println("[MixinAgent] Could not transform " + name);
                    t.printStackTrace();
                    Runtime.getRuntime().halt(1);
                    return null;
                } finally {
                    busy.set(false);
                }
            }
        });
    }
}
