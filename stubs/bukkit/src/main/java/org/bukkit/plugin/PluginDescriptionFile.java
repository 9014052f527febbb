// Stand-in for the Bukkit API (stubs/bukkit): not the real library, only what the plugin calls.
package org.bukkit.plugin;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The name, main class, version, authors and commands of a plugin.yml. */
public final class PluginDescriptionFile {
    private final String name;
    private final String main;
    private final String version;
    private final List<String> authors = new ArrayList<>();
    private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

    public PluginDescriptionFile(InputStream stream) throws InvalidDescriptionException {
        Map<?, ?> map;
        try {
            map = (Map<?, ?>) new Yaml().load(new InputStreamReader(stream, StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            throw new InvalidDescriptionException(e, "plugin.yml is not a YAML map");
        }
        if (map == null || map.get("name") == null || map.get("main") == null || map.get("version") == null) {
            throw new InvalidDescriptionException("plugin.yml needs name, main and version");
        }
        // The name is kept as written, with no check of its characters and no spaces turned into
        // underscores, unlike Bukkit, which rejects a name with characters other than letters,
        // digits, space, underscore, dot and dash and replaces spaces.
        name = map.get("name").toString();
        main = map.get("main").toString();
        version = map.get("version").toString();
        if (map.get("author") != null) {
            authors.add(map.get("author").toString());
        }
        if (map.get("authors") instanceof List) {
            for (Object author : (List<?>) map.get("authors")) {
                authors.add(author.toString());
            }
        }
        if (map.get("commands") instanceof Map) {
            for (Map.Entry<?, ?> command : ((Map<?, ?>) map.get("commands")).entrySet()) {
                Map<String, Object> properties = new LinkedHashMap<>();
                if (command.getValue() instanceof Map) {
                    for (Map.Entry<?, ?> property : ((Map<?, ?>) command.getValue()).entrySet()) {
                        properties.put(property.getKey().toString(), property.getValue());
                    }
                }
                commands.put(command.getKey().toString(), properties);
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getMain() {
        return main;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getAuthors() {
        return authors;
    }

    public Map<String, Map<String, Object>> getCommands() {
        return commands;
    }
}
