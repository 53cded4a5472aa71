// Stand-in for Forge's ForgeRegistry (the host's class; see README): ids, values, and the tags of each value.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public class ForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final V defaultValue;
    private final Map<ResourceLocation, V> values = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new HashMap<>();
    private final Map<V, Holder<V>> holders = new HashMap<>();

    ForgeRegistry(String name, V defaultValue) {
        key = new ResourceKey<>(new ResourceLocation(name));
        this.defaultValue = defaultValue;
    }

    /**
     * Tags are fixed here at registration; the game binds them from data-pack tag files when data
     * loads.
     */
    void register(String id, V value, String... tags) {
        Set<TagKey<V>> tagKeys = new HashSet<>();
        for (String tag : tags) tagKeys.add(TagKey.m_203882_(key, new ResourceLocation(tag)));
        values.put(new ResourceLocation(id), value);
        keys.put(value, new ResourceLocation(id));
        holders.put(value, new Holder<>(tagKeys));
    }

    public ResourceLocation getKey(V value) {
        return keys.get(value);
    }

    public V getValue(ResourceLocation id) {
        return values.getOrDefault(id, defaultValue);
    }

    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    public Holder<V> holder(V value) {
        return holders.get(value);
    }
}
