// Stand-in for Fabric Loader's client launch, doing the host's part alone: it reads fabric.mod.json,
// hands its mixin configs to the real Mixin, loads the game's and the mod's classes through Mixin's
// transformer, calls each client entrypoint and runs the stand-in game loop (class_310).
package net.fabricmc.loader;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;

public class Launch {

    private static IMixinTransformerFactory transformerFactory;
    private static IMixinTransformer transformer;

    // The game's, Fabric API's and the mod's classes are defined here, through Mixin; the rest
    // (Mixin, the libraries, this launch) come from the class path as they are.
    private static final ClassLoader GAME = new ClassLoader(Launch.class.getClassLoader()) {
        @Override
        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (!name.startsWith("net.minecraft.") && !name.startsWith("net.fabricmc.fabric.")
                    && !name.startsWith("com.pelbenex.")) {
                return super.loadClass(name, resolve);
            }
            synchronized (getClassLoadingLock(name)) {
                Class<?> loaded = findLoadedClass(name);
                if (loaded != null) return loaded;
                byte[] bytes = transformer.transformClassBytes(name, name, readClass(name));
                return defineClass(name, bytes, 0, bytes.length);
            }
        }
    };

    public static void main(String[] args) throws Exception {
        // The game's console shows INFO lines
        System.setProperty("org.apache.logging.log4j.level", "INFO");
        // Reads one fabric.mod.json, the first the class path yields; Fabric Loader reads one from
        // every mod it finds.
        JsonObject mod = new JsonParser().parse(new InputStreamReader(
            GAME.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (JsonElement config : mod.getAsJsonArray("mixins")) {
            Mixins.addConfiguration(config.getAsString());
        }
        transformer = transformerFactory.createTransformer();

        Runnable client = (Runnable) GAME.loadClass("net.minecraft.class_310")
            .getConstructor().newInstance();
        // Only client entrypoints run, and only once class_310 is built; Fabric Loader also runs
        // main entrypoints and calls both from inside the client's constructor.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) GAME.loadClass(entrypoint.getAsString())
                .getConstructor().newInstance()).onInitializeClient();
        }
        client.run();
    }

    private static byte[] readClass(String name) throws ClassNotFoundException {
        try (InputStream in = GAME.getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    // ── Mixin's service and global properties, found through META-INF/services ──

    public static class Service extends MixinServiceAbstract
            implements IClassProvider, IClassBytecodeProvider {
        @Override public String getName() { return "Launch"; }
        @Override public boolean isValid() { return true; }
        // Selects the configs at once instead of waiting for a later phase
        @Override public MixinEnvironment.Phase getInitialPhase() { return MixinEnvironment.Phase.DEFAULT; }

        @Override
        public void offer(IMixinInternal internal) {
            if (internal instanceof IMixinTransformerFactory factory) transformerFactory = factory;
            super.offer(internal);
        }

        @Override public IClassProvider getClassProvider() { return this; }
        @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
        @Override public ITransformerProvider getTransformerProvider() { return null; }
        @Override public IClassTracker getClassTracker() { return null; }
        @Override public IMixinAuditTrail getAuditTrail() { return null; }
        @Override public Collection<String> getPlatformAgents() { return List.of(); }
        @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
        @Override public InputStream getResourceAsStream(String name) { return GAME.getResourceAsStream(name); }
        @Override public URL[] getClassPath() { return new URL[0]; }

        @Override
        public Class<?> findClass(String name) throws ClassNotFoundException {
            return GAME.loadClass(name);
        }

        @Override
        public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
            return Class.forName(name, initialize, GAME);
        }

        @Override
        public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
            return findClass(name, initialize);
        }

        @Override
        public ClassNode getClassNode(String name) throws ClassNotFoundException {
            return getClassNode(name, true, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
            return getClassNode(name, runTransformers, 0);
        }

        @Override
        public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
                throws ClassNotFoundException {
            ClassNode node = new ClassNode();
            new ClassReader(readClass(name)).accept(node, readerFlags);
            return node;
        }
    }

    public static class Properties implements IGlobalPropertyService {
        private final Map<IPropertyKey, Object> values = new HashMap<>();

        private record Key(String name) implements IPropertyKey {
        }

        @Override public IPropertyKey resolveKey(String name) { return new Key(name); }
        @Override public <T> T getProperty(IPropertyKey key) { return getProperty(key, null); }
        @Override public void setProperty(IPropertyKey key, Object value) { values.put(key, value); }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getProperty(IPropertyKey key, T defaultValue) {
            return (T) values.getOrDefault(key, defaultValue);
        }

        @Override
        public String getPropertyString(IPropertyKey key, String defaultValue) {
            Object value = values.get(key);
            return value == null ? defaultValue : value.toString();
        }
    }
}
